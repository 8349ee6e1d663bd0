/*
 * Stores the "later" answer of the pattern set-up offer as the boolean "ptn_later" in the security
 * preferences.
 */
package app.patternlock;

import com.evtario.sportpesa.commonmodule.data.preferences.SecurityPreferences;

/** The user's choice whether the pattern set-up is offered again after the next login. */
public class PatternPrompt {

    public final SecurityPreferences securityPrefs;

    public PatternPrompt(SecurityPreferences securityPrefs) {
        this.securityPrefs = securityPrefs;
    }

    /** false: "later" was declined for good, so the main screen stops offering the set-up. */
    public void setRemindLater(boolean remindLater) {
        // apply writes asynchronously, so a read made at once from the same preferences already
        // sees the new value.
        securityPrefs.prefs.edit().putBoolean("ptn_later", remindLater).apply();
    }
}
