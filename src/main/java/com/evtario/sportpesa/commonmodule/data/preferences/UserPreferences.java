package com.evtario.sportpesa.commonmodule.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtario.sportpesa.commonmodule.data.models.AppConfig;
import com.evtario.sportpesa.commonmodule.data.models.auth.LoginResponse;
import com.google.gson.Gson;

/** The signed-in user and the app settings, kept in shared preferences. */
public class UserPreferences {

    public static final String PREFS_NAME = "user_prefs";

    public final SharedPreferences prefs;
    public final Gson gson = new Gson();

    public UserPreferences(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setToken(String token) {
        prefs.edit().putString("token", token).apply();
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

    public AppConfig getAppConfig() {
        AppConfig appConfig = gson.fromJson(prefs.getString("app_config", null), AppConfig.class);
        return appConfig != null ? appConfig : new AppConfig();
    }
}
