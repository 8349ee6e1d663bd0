package viewcompat;

import android.os.Build;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import ids.CoreIds;

/** View helpers of the app's own key dispatch before API 28. */
public final class ViewCompatHelper {

    /** The views with unhandled-key listeners and their parents, as found at the last key press. */
    public static final WeakHashMap<View, Boolean> trackedViews = new WeakHashMap<>();

    /**
     * Offers a key event that the window did not handle to the unhandled-key listeners under
     * root, children before their parents and later children first. The view that takes a
     * key's ACTION_DOWN is remembered for the key's ACTION_UP. From API 28 the platform does this.
     */
    public static boolean dispatchUnhandledBeforeHierarchy(View root, KeyEvent event) {
        if (Build.VERSION.SDK_INT >= 28) {
            return false;
        }
        UnhandledKeyEventTracker tracker = (UnhandledKeyEventTracker) root.getTag(CoreIds.tag_unhandled_key_event_manager);
        if (tracker == null) {
            tracker = new UnhandledKeyEventTracker();
            root.setTag(CoreIds.tag_unhandled_key_event_manager, tracker);
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            trackedViews.clear();
            UnhandledKeyEventTracker.viewsWithListeners.clear();
            findViewsWithListeners(root);
        }
        View consumer = dispatchInOrder(tracker, root, event);
        if (event.getAction() == KeyEvent.ACTION_DOWN && consumer != null
                && !KeyEvent.isModifierKey(event.getKeyCode())) {
            if (tracker.capturedKeys == null) {
                tracker.capturedKeys = new SparseArray<>();
            }
            tracker.capturedKeys.put(event.getKeyCode(), new WeakReference<>(consumer));
        }
        return consumer != null;
    }

    /** Records the shown views under view that have listeners, with their parents; true if any. */
    static boolean findViewsWithListeners(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        boolean found = view.getTag(androidx.core.R.id.tag_unhandled_key_listeners) != null;
        if (found) {
            UnhandledKeyEventTracker.viewsWithListeners.add(new WeakReference<>(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                found |= findViewsWithListeners(group.getChildAt(i));
            }
        }
        if (found) {
            trackedViews.put(view, Boolean.TRUE);
        }
        return found;
    }

    static View dispatchInOrder(UnhandledKeyEventTracker tracker, View view, KeyEvent event) {
        if (!trackedViews.containsKey(view)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View consumer = dispatchInOrder(tracker, group.getChildAt(i), event);
                if (consumer != null) {
                    return consumer;
                }
            }
        }
        return tracker.onUnhandledKeyEvent(view, event) ? view : null;
    }
}
