/*
 * Reads the "security_prefs" file; both checks look only at whether a key is present, never at its
 * value.
 */
package com.evtario.sportpesa.commonmodule.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/** The stored fingerprint, pattern and PIN data, and the user's "later" choices for each. */
public class SecurityPreferences {

    public static final String PREFS_NAME = "security_prefs";

    public final SharedPreferences prefs;

    public SecurityPreferences(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * True as soon as "fp_pass" is stored with any value; only removing the key, or clearing the
     * file, makes it false again.
     */
    public boolean hasFingerprintPass() {
        return prefs.contains("fp_pass");
    }

    public boolean hasPatternPass() {
        return prefs.contains("ptn_pass");
    }
}
