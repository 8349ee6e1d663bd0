package appconfig;

/** Flags of this build. */
public final class FeatureFlags {

    public static final String APPLICATION_ID = "com.evtario.sportpesa.casino.tz";

    /** Accounts are known by their user id, not by their username. */
    public static boolean usesUserId() {
        return true;
    }

    /** The account status of a login is kept. */
    public static boolean storesAccountStatus() {
        return true;
    }
}
