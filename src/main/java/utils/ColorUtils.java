/*
 * One static lookup through the context's current theme.
 */
package utils;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

/** Colours from the current theme. */
public final class ColorUtils {

    /** The colour a theme attribute gives, following a colour resource reference. */
    public static int resolveAttrColor(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        // A non-zero resourceId means the attribute pointed at a colour resource, which is then
        // loaded; otherwise data holds a literal colour, for example one written as #FF0000.
        return typedValue.resourceId != 0 ? ContextCompat.getColor(context, typedValue.resourceId) : typedValue.data;
    }
}
