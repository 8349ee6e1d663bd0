/*
 * Opens the "secure_prefs" file in private mode and exposes it as prefs; every read and write goes
 * through that field.
 */
package com.evtario.sportpesa.commonmodule.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Preferences kept apart from the others, for secrets. Creating them can fail like any key
 * store access (GeneralSecurityException, IOException).
 */
public class SecurePreferences {

    public static final String PREFS_NAME = "secure_prefs";

    public final SharedPreferences prefs;

    /**
     * The constructor declares GeneralSecurityException and IOException, so every caller must
     * catch them or pass them on.
     */
    public SecurePreferences(Context context) throws GeneralSecurityException, IOException {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
