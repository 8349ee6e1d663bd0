/*
 * For each root view, lastDispatchedEvent remembers the event last handled and capturedKeys the
 * view that took each key down; the static viewsWithListeners list is shared by all windows. Weak
 * references let views and events be garbage-collected while they are tracked.
 */
package viewcompat;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Before API 28: the unhandled-key state of a window's root view, kept as its
 * tag_unhandled_key_event_manager tag. capturedKeys holds, per key code, the view that took the
 * key's ACTION_DOWN, so that its ACTION_UP goes to the same view.
 */
public final class UnhandledKeyEventTracker {

    /** The views found with unhandled-key listeners at the last key press. */
    public static final ArrayList<WeakReference<View>> viewsWithListeners = new ArrayList<>();

    public Reference<KeyEvent> lastDispatchedEvent;
    public SparseArray<WeakReference<View>> capturedKeys;

    /** Offers event to view's unhandled-key listeners (those added through ViewCompat), last added first. */
    public boolean onUnhandledKeyEvent(View view, KeyEvent event) {
        // ViewCompat stores each view's listeners under this tag; no tag means no listeners.
        ArrayList<ViewCompat.OnUnhandledKeyEventListenerCompat> listeners =
                (ArrayList<ViewCompat.OnUnhandledKeyEventListenerCompat>) view.getTag(androidx.core.R.id.tag_unhandled_key_listeners);
        if (listeners != null) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                if (listeners.get(i).onUnhandledKeyEvent(view, event)) {
                    // The first listener that returns true consumes the event, and the rest are
                    // not asked.
                    return true;
                }
            }
        }
        return false;
    }
}
