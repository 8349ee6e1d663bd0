/*
 * Pairs a consumer id with the context it was made with, and collects listeners for that consumer.
 */
package preferences;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import events.ConsumerListener;

/** Keeps the messaging consumer (the visitor) and who listens to it; Infra keeps the one in use. */
public class ConsumerManager {

    public final Context context;
    public final String consumerId;
    /**
     * Listeners are kept in the order they were added, with no duplicate check, so adding one
     * listener twice keeps it twice.
     */
    public final List<ConsumerListener> listeners = new ArrayList<>();

    public ConsumerManager(Context context, String consumerId) {
        this.context = context;
        this.consumerId = consumerId;
    }

    public void addListener(ConsumerListener listener) {
        listeners.add(listener);
    }
}
