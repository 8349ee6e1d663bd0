/*
 * Immutable carrier of four strings fixed at construction. Its arguments share a type, so passing
 * them out of order still compiles.
 */
package com.evtario.sportpesa.authmodule.data.params;

/** The push user's language, phone and country, sent as a JSON event. */
public class XtremePushLangParamsJS {

    public final String locale;
    public final String phone;
    public final String userId;
    public final String country;

    public XtremePushLangParamsJS(String locale, String phone, String userId, String country) {
        this.locale = locale;
        this.phone = phone;
        this.userId = userId;
        this.country = country;
    }
}
