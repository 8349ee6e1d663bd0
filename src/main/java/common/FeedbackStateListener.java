package common;

import java.util.UUID;

/** Makes the ids of events the consumer sends. */
public final class FeedbackStateListener {

    /**
     * Returns a new random UUID as a 36-character string with hyphens.
     */
    public static String generateId() {
        return UUID.randomUUID().toString();
    }
}
