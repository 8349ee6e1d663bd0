/*
 * Sends a view-focused accessibility event from the given view, so accessibility services move
 * their focus onto it.
 */
package a11y;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/** Accessibility helpers of the conversation's rows. */
public final class AccessibilityUtils {

    /** Moves accessibility focus to the view. */
    public static void focusForAccessibility(View view) {
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }
}
