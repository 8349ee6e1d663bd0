package deeplinks;

/** Broadcast actions of the app. */
public final class DeepLinkActions {

    /** The link the app was opened with, handed from the splash screen to the main screen. */
    public static final String ACTION = "com.evtario.sportpesa.casino.tz.DEEP_LINK";
}
