/*
 * Static build switches. market and four booleans are mutable statics, some methods derive their
 * answer from market, and the rest return fixed values.
 */
package appconfig;

/** Flags of this build. */
public final class FeatureFlags {

    public static final String APPLICATION_ID = "com.evtario.sportpesa.casino.tz";

    /** The country this build serves: "TZ", "KE" or "ZA" (a build setting that runs may change). */
    public static String market = "TZ";

    /** The funds options of this build (and isIsleOfMan's answer); off unless a build turns one on. */
    public static boolean isleOfMan, withdrawType, alternateWithdrawType, depositInfoSkipped;

    /** Withdraw requests carry a transaction type. */
    public static boolean requiresWithdrawType() {
        // Reads withdrawType alone, whereas supportsWithdrawType below follows market instead.
        return withdrawType;
    }

    /** The South African backend takes a transaction type on withdraw requests too. */
    public static boolean supportsWithdrawType() {
        // With market "ZA" this is true even while withdrawType is false.
        return isSouthAfrica();
    }

    /** The transaction type of a withdraw request is 24 rather than 22. */
    public static boolean usesAlternateWithdrawType() {
        // Independent of withdrawType, since the two flags are set separately.
        return alternateWithdrawType;
    }

    /** Deposit methods open their form at once, without the information screen. */
    public static boolean skipsDepositInfo() {
        return depositInfoSkipped;
    }

    /** Accounts are known by their user id, not by their username. */
    public static boolean usesUserId() {
        // A fixed answer that no field or market value changes.
        return true;
    }

    /** The brand whose balance button opens the funds page directly. */
    public static boolean isFinix() {
        return false;
    }

    public static boolean isKenya() {
        // Compared with equals, so a null market makes isKenya, isTanzania and isSouthAfrica all
        // false, and an unknown code such as "UG" does the same.
        return "KE".equals(market);
    }

    public static boolean isIsleOfMan() {
        return isleOfMan;
    }

    public static boolean isTanzania() {
        return "TZ".equals(market);
    }

    /** Sports betting is off: the transactions filter leaves out bets and winnings. */
    public static boolean isBettingDisabled() {
        // Fixed false in this build.
        return false;
    }

    public static boolean isSouthAfrica() {
        return "ZA".equals(market);
    }

    /** Registration in steps with a verification step (Kenya). */
    public static boolean isKeRegistration() {
        // With market "KE" this is true while isTzRegistration and isIdNumberRegistration are
        // false, and changing market at run time changes all three.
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
        // Fixed true, like storesAccountStatus and usesUserId.
        return true;
    }

    /** The account status of a login is kept. */
    public static boolean storesAccountStatus() {
        return true;
    }
}
