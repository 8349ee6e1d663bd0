package appconfig;

/** Flags of this build. */
public final class FeatureFlags {

    public static final String APPLICATION_ID = "com.evtario.sportpesa.casino.tz";

    /** Accounts are known by their user id, not by their username. */
    public static boolean usesUserId() {
        return true;
    }

    /** The brand whose balance button opens the funds page directly. */
    public static boolean isFinix() {
        return false;
    }

    /** The market the app serves: "TZ" (Tanzania) or "KE" (Kenya); others have no market texts. */
    public static String country = "TZ";

    public static boolean isKenya() {
        return "KE".equals(country);
    }

    public static boolean isIsleOfMan() {
        return false;
    }

    public static boolean isTanzania() {
        return "TZ".equals(country);
    }

    /** Sports betting is off: the transactions filter leaves out bets and winnings. */
    public static boolean isBettingDisabled() {
        return false;
    }

    public static boolean isSouthAfrica() {
        return false;
    }

    /** The live-chat connection is closed through its disconnecting step. */
    public static boolean isEnabled() {
        return true;
    }

    /** The account status of a login is kept. */
    public static boolean storesAccountStatus() {
        return true;
    }
}
