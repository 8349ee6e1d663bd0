/*
 * Plain fields for the backend's app settings, filled by deserialisation and read through a few
 * getters. A missing field keeps its Java default.
 */
package com.evtario.sportpesa.commonmodule.data.models;

/**
 * The app settings the backend serves: the newest version and where to get it, whether an update
 * is forced or made in-house, the default currency, and the terms page to show.
 */
public class AppConfig {

    /**
     * Compared with the app's own version; how, and what happens on a mismatch, is up to the
     * caller.
     */
    public int version;
    public boolean forceUpdate;
    public boolean inHouse;
    public String url;
    public String currency;
    public String termsUrl;
    public String defaultCasinoCategoryAndroid;
    /** A new account is confirmed with a code sent by SMS. */
    public boolean otpRegistration;

    public String getUrl() {
        return url;
    }

    public String getDefaultCasinoCategoryAndroid() {
        return defaultCasinoCategoryAndroid;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * false when the field is absent, so SMS confirmation is off by default.
     */
    public boolean isOtpRegistrationEnabled() {
        return otpRegistration;
    }
}
