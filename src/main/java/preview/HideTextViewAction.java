/*
 * Holds a TextView only through a weak reference, so the view can be collected with its screen.
 * Readers must expect get() to return null once it has gone.
 */
package preview;

import android.widget.TextView;

import java.lang.ref.WeakReference;

/** A text view to hide later (androidx.activity.c_2 kind 14), held weakly so that it can go with its screen. */
public final class HideTextViewAction {

    public final WeakReference<TextView> textViewRef;

    public HideTextViewAction(TextView textView) {
        this.textViewRef = new WeakReference<>(textView);
    }
}
