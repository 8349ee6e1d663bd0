/*
 * Thin wrapper over ContextCompat.getColor that turns colour resource ids, such as those in
 * ColorIds, into ARGB ints.
 */
package app.colors;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ColorUtils {

    /** The colour of a colour resource, for the context's theme. */
    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }
}
