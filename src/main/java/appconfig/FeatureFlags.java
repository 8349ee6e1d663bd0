package appconfig;

/** Flags of this build. */
public final class FeatureFlags {

    public static final String APPLICATION_ID = "com.evtario.sportpesa.casino.tz";

    /** The country this build serves: "TZ", "KE" or "ZA" (a build setting that runs may change). */
    public static String market = "TZ";

    /** Accounts are known by their user id, not by their username. */
    public static boolean usesUserId() {
        return true;
    }

    /** The brand whose balance button opens the funds page directly. */
    public static boolean isFinix() {
        return false;
    }

    public static boolean isKenya() {
        return "KE".equals(market);
    }

    public static boolean isIsleOfMan() {
        return false;
    }

    public static boolean isTanzania() {
        return "TZ".equals(market);
    }

    /** Sports betting is off: the transactions filter leaves out bets and winnings. */
    public static boolean isBettingDisabled() {
        return false;
    }

    public static boolean isSouthAfrica() {
        return "ZA".equals(market);
    }

    /** Registration in steps with a verification step (Kenya). */
    public static boolean isKeRegistration() {
        return isKenya();
    }

    /** Registration in steps with a referral step (Tanzania). */
    public static boolean isTzRegistration() {
        return isTanzania();
    }

    /** Registration with the user's ID number, which tells the age (South Africa). */
    public static boolean isIdNumberRegistration() {
        return isSouthAfrica();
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
