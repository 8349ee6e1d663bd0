package app.messaging;

import logs.LogPreferences;

/** Uploads the messaging logs to the event manager; h keeps the logs not yet uploaded. */
public final class ClickListener {

    public final LogPreferences h;

    public ClickListener(LogPreferences h) {
        this.h = h;
    }
}
