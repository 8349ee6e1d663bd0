// Stand-in for the measurement SDK's settings-lookup operation, which no registry serves.
package app.holder;

/** One lookup, run with the caller's identity cleared. */
public interface SettingsLookup {

    Object lookup();
}
