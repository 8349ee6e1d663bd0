// Stand-in for the push SDK's activity tracker (ie.imobile.extremepush), which no registry serves.
package lifecycle;

import java.util.ArrayList;
import java.util.List;

import app.util2.LifecycleListener;

/** Who hears when the app starts, comes to the foreground, goes to the background and stops. */
public final class ActivityTracker {

    private static final ActivityTracker instance = new ActivityTracker();

    public final List<LifecycleListener> listeners = new ArrayList<>();

    public static ActivityTracker getInstance() {
        return instance;
    }

    public void addListener(LifecycleListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
