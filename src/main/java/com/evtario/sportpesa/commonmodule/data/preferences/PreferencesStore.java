/*
 * Opens the private "user_prefs" file once and reads the token and the user identifier from it,
 * giving an empty string when a key is missing; UserPreferences extends it and writes those same
 * keys.
 */
package com.evtario.sportpesa.commonmodule.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/** The signed-in user's token and name, kept in shared preferences. */
public class PreferencesStore {

    public static final String PREFS_NAME = "user_prefs";

    public final SharedPreferences prefs;

    public PreferencesStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getAuthToken() {
        return prefs.getString("token", "");
    }

    public String getUsername() {
        return prefs.getString("user_identifier", "");
    }
}
