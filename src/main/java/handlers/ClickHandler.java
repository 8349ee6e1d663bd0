/*
 * An accessibility delegate that, for kind 6, adds the full image's long-click action with a
 * readable label, so screen readers announce it. Other kinds keep the default node info.
 */
package handlers;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.feedback.FullImageFragment;

import com.evtario.sportpesa.casino.tz.R;

/**
 * Accessibility of clickable views (R8-merged, chosen by kind). Kind 6: the full image, whose
 * long press opens the share / save menu.
 */
public final class ClickHandler extends AccessibilityDelegateCompat {

    public final Object owner;
    public final int kind;

    public ClickHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // The default info is filled in first, and the action is added on top of it.
        super.onInitializeAccessibilityNodeInfo(host, info);
        if (kind == 6) {
            // For kind 6 the owner must be a FullImageFragment, or this cast throws
            // ClassCastException.
            FullImageFragment fragment = (FullImageFragment) owner;
            info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                    AccessibilityNodeInfoCompat.ACTION_LONG_CLICK,
                    fragment.getString(R.string.full_image_actions)));
        }
    }
}
