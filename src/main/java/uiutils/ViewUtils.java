/*
 * Stateless static helpers.
 */
package uiutils;

import android.graphics.drawable.AnimationDrawable;
import android.util.Patterns;
import android.widget.ImageView;

/** Text checks and animated icons of the conversation's rows. */
public final class ViewUtils {

    public static boolean containsLinks(String text) {
        // Null gives false; find looks for a web address anywhere in the text, so one inside a
        // longer sentence counts.
        return text != null && Patterns.WEB_URL.matcher(text).find();
    }

    /** Shows the animation-list drawable in the image view, running. */
    public static void setAnimatedDrawable(ImageView imageView, int drawableRes) {
        // The resource must be an animation-list; any other drawable fails the cast with
        // ClassCastException.
        imageView.setImageResource(drawableRes);
        ((AnimationDrawable) imageView.getDrawable()).start();
    }
}
