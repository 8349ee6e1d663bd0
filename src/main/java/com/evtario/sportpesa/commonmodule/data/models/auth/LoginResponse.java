/*
 * Holds the account fields that the login call returns; @Parcel lets Parceler carry it between
 * screens, and UserPreferences.setLoginResponse stores it as JSON.
 */
package com.evtario.sportpesa.commonmodule.data.models.auth;

import org.parceler.Parcel;

/** The signed-in account, as the login call returns it. */
@Parcel
public class LoginResponse {

    /**
     * A field the response lacks stays null, and its getter then returns null.
     */
    public String username;
    public String userId;
    public String currency;
    public String language;
    public String status;

    public String getUsername() {
        return username;
    }

    public String getUserId() {
        return userId;
    }

    public String getCurrency() {
        return currency;
    }

    public String getLanguage() {
        return language;
    }

    public String getStatus() {
        return status;
    }
}
