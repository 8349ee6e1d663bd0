/*
 * Adds writers for the session keys that PreferencesStore reads, plus the user's settings and the
 * app configuration. Objects are stored as JSON through one Gson instance and read back with
 * defaults. Every setter writes with apply, so the next read sees the value at once while the disk
 * write finishes in the background.
 */
package com.evtario.sportpesa.commonmodule.data.preferences;

import android.content.Context;

import com.evtario.sportpesa.commonmodule.data.models.AppConfig;
import com.evtario.sportpesa.commonmodule.data.models.auth.LoginResponse;
import com.google.gson.Gson;

/** The signed-in user's session and the app settings, kept in shared preferences. */
public class UserPreferences extends PreferencesStore {

    public final Gson gson = new Gson();

    public UserPreferences(Context context) {
        super(context);
    }

    /**
     * Writing the token also marks the session active, so isLoggedIn turns true after this single
     * call.
     */
    public void setToken(String token) {
        prefs.edit().putString("token", token).putBoolean("active", true).apply();
    }

    public void setLoginResponse(LoginResponse loginResponse) {
        prefs.edit().putString("login_response", gson.toJson(loginResponse)).apply();
    }

    public void setUserIdentifier(String identifier) {
        prefs.edit().putString("user_identifier", identifier).apply();
    }

    public void setCurrency(String currency) {
        prefs.edit().putString("currency", currency).apply();
    }

    public void setLanguage(String language) {
        prefs.edit().putString("language", language).apply();
    }

    public String getLanguage() {
        return prefs.getString("language", "en");
    }

    public String getCountry() {
        return prefs.getString("country", "TZ");
    }

    public void setAccountStatus(String status) {
        prefs.edit().putString("account_status", status).apply();
    }

    /** True when the account's own currency is shown rather than the app's default one. */
    public boolean isAccountCurrencyEnabled() {
        return prefs.getBoolean("account_currency", true);
    }

    public void setAppConfig(AppConfig appConfig) {
        prefs.edit().putString("app_config", gson.toJson(appConfig)).apply();
    }

    /**
     * Gson gives null for a missing key, so a call made before any setAppConfig returns a fresh
     * AppConfig rather than null; that default is not saved.
     */
    public AppConfig getAppConfig() {
        AppConfig appConfig = gson.fromJson(prefs.getString("app_config", null), AppConfig.class);
        return appConfig != null ? appConfig : new AppConfig();
    }

    public AppConfig getConfig() {
        return getAppConfig();
    }

    /** Signed in: a token was handed over and the session has not been ended since. */
    public boolean isLoggedIn() {
        // Example: after setToken("abc") this is true; after setActive(false) it is false while
        // the token stays stored, and an empty token makes it false whatever "active" holds.
        return !getAuthToken().isEmpty() && prefs.getBoolean("active", false);
    }

    public void setActive(boolean active) {
        prefs.edit().putBoolean("active", active).apply();
    }

    public void setCasinoCategory(String category) {
        prefs.edit().putString("casino_category", category).apply();
    }

    /** The casino category the user last chose; null when none was. */
    public String getLastCategory() {
        return prefs.getString("casino_category", null);
    }

    public String getThemeName() {
        return prefs.getString("theme", "t_light");
    }
}
