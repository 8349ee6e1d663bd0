// Stand-in for the push SDK's beacon scanner queue (ie.imobile.extremepush), which no registry serves.
package queue;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import geo.LocationData;

/**
 * Beacon scanning and the operations queued for it: 1 starts scanning for a location, 2 stops
 * scanning.
 */
public final class ContextHolder {

    private static final ContextHolder instance = new ContextHolder();

    public final LinkedList<Pair<Integer, LocationData>> pending = new LinkedList<>();
    public WeakReference<Context> contextRef;
    public boolean scanning;
    public Handler handler;

    public static ContextHolder getInstance() {
        return instance;
    }

    public void start(Context context) {
        contextRef = new WeakReference<>(context);
        scanning = true;
    }

    /** Drops the queued operations and stops scanning. */
    public void clear() {
        pending.clear();
        scanning = false;
    }

    /** Runs the queued operations, oldest first. */
    public void process() {
        Pair<Integer, LocationData> operation;
        while ((operation = pending.poll()) != null) {
            scanning = operation.first == 1;
        }
    }
}
