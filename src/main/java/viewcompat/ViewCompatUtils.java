/*
 * Delegates to ViewCompat, which makes the spans in the view's text reachable by accessibility
 * services on older API levels too.
 */
package viewcompat;

import android.widget.TextView;

import androidx.core.view.ViewCompat;

/** Lets accessibility services reach the clickable spans (links) of a text view. */
public final class ViewCompatUtils {

    public static void enableClickableSpanSupport(TextView textView) {
        ViewCompat.enableAccessibleClickableSpanSupport(textView);
    }
}
