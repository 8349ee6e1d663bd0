/*
 * Eager singleton with plain lists. track appends each created activity and calls onStart on all
 * listeners only when the list grows from empty to one. addListener skips duplicates.
 */
package lifecycle;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.util2.LifecycleListener;

/**
 * Who hears when the app starts, comes to the foreground, goes to the background and stops; the
 * activities that exist (activities) and are visible (startedActivities).
 */
public final class ActivityTracker {

    private static final ActivityTracker instance = new ActivityTracker();

    public final List<LifecycleListener> listeners = new ArrayList<>();
    public final List<Activity> activities = new ArrayList<>();
    public final List<Activity> startedActivities = new ArrayList<>();

    public static ActivityTracker getInstance() {
        return instance;
    }

    public void addListener(LifecycleListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Adds a created activity; the first one starts the app. */
    public void track(Activity activity) {
        activities.add(activity);
        // Example: the first activity makes the size 1 and fires onStart; a second makes it 2 and
        // fires nothing.
        if (activities.size() == 1) {
            // A copy is iterated, so a listener added during onStart causes no
            // ConcurrentModificationException.
            for (LifecycleListener listener : new ArrayList<>(listeners)) {
                listener.onStart(activity);
            }
        }
    }
}
