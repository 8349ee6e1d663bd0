package deeplinks;

/** Broadcast actions of the app. */
public final class DeepLinkActions {

    /** The link the app was opened with, handed from the splash screen to the main screen. */
    public static final String ACTION = "com.evtario.sportpesa.casino.tz.DEEP_LINK";

    /** Asks the main screen to load the account again. */
    public static final String RELOAD_ACTION = "com.evtario.sportpesa.casino.tz.RELOAD";
    /** Asks the main screen to load the casino balance again. */
    public static final String BALANCE_ACTION = "com.evtario.sportpesa.casino.tz.BALANCE";
    /** Ends the signed-in session. */
    public static final String LOGOUT_ACTION = "com.evtario.sportpesa.casino.tz.LOGOUT";
    /** Opens the deposit page. */
    public static final String DEPOSIT_ACTION = "com.evtario.sportpesa.casino.tz.DEPOSIT";
    /** The user accepted the updated terms (sent when no main screen hosts the terms dialog). */
    public static final String ACTION_TERMS_ACCEPTED = "com.evtario.sportpesa.casino.tz.TERMS_ACCEPTED";
}
