package prefs;

/** Provides the secure preferences. */
public final class PreferencesModule {
}
