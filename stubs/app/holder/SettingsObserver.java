// Stand-in for the measurement SDK's observer of the platform settings provider, which no registry serves.
package app.holder;

import android.database.ContentObserver;

/** Marks the settings caches stale when the provider changes. */
public final class SettingsObserver extends ContentObserver {

    public SettingsObserver() {
        super(null);
    }

    public SettingsObserver(Object unused) {
        super(null);
    }

    @Override
    public void onChange(boolean selfChange) {
        o1_2.d.set(true);
    }
}
