package e9;

import logging.Logger2;

/** The live-chat code's log. */
public final class SdkLog {

    public static final SdkLog INSTANCE = new SdkLog();

    public void warn(String tag, String message) {
        Logger2.warn(tag, message);
    }
}
