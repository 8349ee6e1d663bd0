package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public abstract class ThemeOverlayUtils {

    public static final int[] materialThemeOverlayAttrs = {R.attr.materialThemeOverlay};
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};

    /**
     * Returns a {@link Context} wrapping the given one with the theme overlay set by the
     * 'materialThemeOverlay' attribute, or the given context itself when there is no overlay or
     * the context already carries it.
     */
    public static Context createThemedContext(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray materialThemeOverlayTheme =
                context.obtainStyledAttributes(attrs, materialThemeOverlayAttrs, defStyleAttr, defStyleRes);
        int materialThemeOverlayId = materialThemeOverlayTheme.getResourceId(0, 0);

        // The id is read first, so the array can be recycled before any wrapper is built.
        materialThemeOverlayTheme.recycle();

        // Skip wrapping when the context is already a wrapper holding this same overlay id, so
        // repeated calls on one context do not stack wrappers.
        boolean shouldApplyMaterialThemeOverlay =
                !(context instanceof ContextThemeWrapper)
                        || ((ContextThemeWrapper) context).getThemeResId() != materialThemeOverlayId;

        if (materialThemeOverlayId != 0
                && shouldApplyMaterialThemeOverlay) {
            Context themeOverlaidContext =
                    new ContextThemeWrapper(context, materialThemeOverlayId);

            // Apply any theme attributes, if they exist.
            TypedArray themeResourceTypeArray = context.obtainStyledAttributes(attrs, themeAttrs);
            int androidThemeId = themeResourceTypeArray.getResourceId(0, 0);
            int appThemeId = themeResourceTypeArray.getResourceId(1, 0);
            themeResourceTypeArray.recycle();

            // getResourceId yields 0 for an unset attribute; android:theme wins over the app's theme
            // attribute.
            int themeId = androidThemeId != 0 ? androidThemeId : appThemeId;

            if (themeId != 0) {
                // force=true lets the view's own theme override values the overlay already set.
                themeOverlaidContext.getTheme().applyStyle(themeId, true);
            }

            return themeOverlaidContext;
        }
        return context;
    }
}
