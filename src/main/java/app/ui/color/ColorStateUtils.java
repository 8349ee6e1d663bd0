/*
 * Builds and checks ColorStateLists for ripple effects. The ripple list takes its colors from a
 * background list with alpha doubled and capped at 255. The other helpers check a list's default
 * color or test a view's state set. All methods are static and share only the constant state
 * arrays.
 */
package app.ui.color;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

public abstract class ColorStateUtils {
    public static final int[] statePressed = new int[] {android.R.attr.state_pressed};
    public static final int[] stateSelectedPressed = new int[] {android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] stateSelected = new int[] {android.R.attr.state_selected};
    public static final int[] stateEnabledPressed = new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed};
    public static final String TAG = ColorStateUtils.class.getSimpleName();

    /**
     * Order matters: a ColorStateList returns the first matching entry, and StateSet.NOTHING
     * matches every state, so the selected entry must come first. A selected view ripples with the
     * selected+pressed background color; any other view uses the pressed color.
     */
    public static ColorStateList createRippleColorStateList(final ColorStateList backgroundColor) {
        final int[][] states = new int[2][];
        final int[] colors = new int[2];
        int i = 0;
        states[i] = stateSelected;
        colors[i] = getColorWithDoubledAlpha(backgroundColor, stateSelectedPressed);
        ++i;
        states[i] = StateSet.NOTHING;
        colors[i] = getColorWithDoubledAlpha(backgroundColor, statePressed);
        return new ColorStateList(states, colors);
    }

    public static int getColorWithDoubledAlpha(final ColorStateList colorStateList, final int[] stateSet) {
        final int color = colorStateList != null ? colorStateList.getColorForState(stateSet, colorStateList.getDefaultColor()) : Color.TRANSPARENT;
        // Example: alpha 64 becomes 128, and alpha 200 becomes 400, which is capped at 255. A null
        // list gives transparent, whose alpha 0 stays 0.
        final int alpha = Math.min(Color.alpha(color) * 2, 255);
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    public static ColorStateList ensureNonTransparentDefault(final ColorStateList colorStateList) {
        if (colorStateList == null) {
            return ColorStateList.valueOf(Color.TRANSPARENT);
        }

        // Warns only on API 22 through 27, and only when the default color is fully transparent
        // but the enabled+pressed color is not. The list comes back unchanged either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
            && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1
            && Color.alpha(colorStateList.getDefaultColor()) == 0
            && Color.alpha(colorStateList.getColorForState(stateEnabledPressed, 0)) != 0) {
            Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
        }

        return colorStateList;
    }

    /**
     * True only when the set holds state_enabled plus at least one of focused, pressed or hovered;
     * an empty array gives false.
     */
    public static boolean isEnabledAndActive(final int[] stateSet) {
        boolean isEnabled = false;
        boolean isActive = false;
        for (final int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                isEnabled = true;
            } else if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed || state == android.R.attr.state_hovered) {
                isActive = true;
            }
        }
        return isEnabled && isActive;
    }
}
