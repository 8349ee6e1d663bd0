/*
 * Static helpers that give older API levels the text-view, drawable and media-description
 * behaviour that newer platforms offer directly. Each method checks the running API level and
 * either calls the platform method or rebuilds the result from older calls such as padding, line
 * spacing or reflection. The methods share no state. The two baseline setters write top and bottom
 * padding respectively, so neither undoes the other, while the line-height setter changes only
 * line spacing.
 */
package android.support.v4.media;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.icu.text.DecimalFormatSymbols;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.InputType;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.view.ActionMode;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.PrecomputedTextCompat;
import androidx.core.util.Preconditions;
import androidx.core.widget.TextViewCompat;

import java.lang.reflect.InvocationTargetException;

public abstract class m_2 {

    /* Text metrics params matching the view's paint, line breaking and text direction. */
    public static PrecomputedTextCompat.Params getTextMetricsParams(TextView view) {
        int sdk = Build.VERSION.SDK_INT;
        // From API 28 the params come entirely from the view and nothing below runs.
        if (sdk >= 28) {
            return new PrecomputedTextCompat.Params(view.getTextMetricsParams());
        }
        // Below API 28 the params are rebuilt by hand, starting from a copy of the view's paint so
        // that later changes to the view's paint don't alter them.
        TextPaint paint = new TextPaint(view.getPaint());
        int currentSdk = Build.VERSION.SDK_INT;
        int rtlLayout = 0;
        int breakStrategy;
        int hyphenationFrequency;
        // These defaults (1 from API 23, 0 before) only stand below API 23, since on 23 and up the
        // view's own break strategy and hyphenation frequency replace them just below.
        if (currentSdk >= 23) {
            breakStrategy = 1;
            hyphenationFrequency = 1;
        } else {
            breakStrategy = 0;
            hyphenationFrequency = 0;
        }
        TextDirectionHeuristic defaultHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        if (sdk >= 23) {
            breakStrategy = view.getBreakStrategy();
            hyphenationFrequency = view.getHyphenationFrequency();
        }
        TextDirectionHeuristic heuristic;
        // Password fields always resolve to plain left-to-right, whatever the view's text
        // direction setting.
        if (view.getTransformationMethod() instanceof PasswordTransformationMethod) {
            heuristic = TextDirectionHeuristics.LTR;
        } else if (sdk >= 28 && (view.getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE) {
            byte directionality = Character.getDirectionality(DecimalFormatSymbols.getInstance(view.getTextLocale()).getDigitStrings()[0].codePointAt(0));
            heuristic = directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT
                    && directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC ? TextDirectionHeuristics.LTR
                    : TextDirectionHeuristics.RTL;
        } else {
            // The layout direction only counts in the default case, where an RTL layout turns an
            // unset or inherited text direction into first-strong with an RTL fallback instead of
            // LTR.
            if (view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                rtlLayout = 1;
            }
            switch (view.getTextDirection()) {
                case View.TEXT_DIRECTION_ANY_RTL:
                    heuristic = TextDirectionHeuristics.ANYRTL_LTR;
                    break;
                case View.TEXT_DIRECTION_LTR:
                    heuristic = TextDirectionHeuristics.LTR;
                    break;
                case View.TEXT_DIRECTION_RTL:
                    heuristic = TextDirectionHeuristics.RTL;
                    break;
                case View.TEXT_DIRECTION_LOCALE:
                    heuristic = TextDirectionHeuristics.LOCALE;
                    break;
                case View.TEXT_DIRECTION_FIRST_STRONG_LTR:
                    heuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
                    break;
                case View.TEXT_DIRECTION_FIRST_STRONG_RTL:
                    heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                    break;
                default:
                    heuristic = rtlLayout != 0 ? TextDirectionHeuristics.FIRSTSTRONG_RTL
                            : TextDirectionHeuristics.FIRSTSTRONG_LTR;
                    break;
            }
        }
        return new PrecomputedTextCompat.Params.Builder(paint).setTextDirection(heuristic)
                .setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).build();
    }

    /**
     * From API 23 the main looper is asked directly; before that, the current thread is compared
     * with the main looper's thread, which gives the same answer.
     */
    public static boolean isMainThread() {
        return Build.VERSION.SDK_INT >= 23 ? Looper.getMainLooper().isCurrentThread()
                : Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public static void setFirstBaselineToTopHeight(TextView view, int i) {
        Preconditions.checkArgumentNonnegative(i);
        if (Build.VERSION.SDK_INT >= 28) {
            view.setFirstBaselineToTopHeight(i);
            return;
        }
        // Below API 28 the gap is made with top padding; top is the font's top when font padding
        // is included, otherwise its ascent, and both are negative above the baseline.
        Paint.FontMetricsInt fontMetricsInt = view.getPaint().getFontMetricsInt();
        int top;
        if (view.getIncludeFontPadding()) {
            top = fontMetricsInt.top;
        } else {
            top = fontMetricsInt.ascent;
        }
        // Padding becomes i + top, e.g. i = 30 and top = -22 give 8; a value no larger than the
        // font's own extent above the baseline leaves the padding as it was.
        if (i > Math.abs(top)) {
            view.setPadding(view.getPaddingLeft(), i + top, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static void setLastBaselineToBottomHeight(TextView view, int i) {
        Preconditions.checkArgumentNonnegative(i);
        // There is no API branch here, so the padding path runs on every level; bottom or descent
        // is positive below the baseline.
        Paint.FontMetricsInt fontMetricsInt = view.getPaint().getFontMetricsInt();
        int bottom;
        if (view.getIncludeFontPadding()) {
            bottom = fontMetricsInt.bottom;
        } else {
            bottom = fontMetricsInt.descent;
        }
        // Padding becomes i - bottom, e.g. i = 30 and descent = 7 give 23; a value no larger than
        // the font's extent below the baseline changes nothing.
        if (i > Math.abs(bottom)) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), i - bottom);
        }
    }

    public static void setLineHeight(TextView view, int i) {
        Preconditions.checkArgumentNonnegative(i);
        // getFontMetricsInt(null) returns the font's recommended line spacing, and the difference
        // is applied as extra spacing with multiplier 1: height 20 and i = 28 add 8, i = 16 adds
        // -4, and an equal value leaves spacing untouched.
        int fontHeight = view.getPaint().getFontMetricsInt(null);
        if (i != fontHeight) {
            view.setLineSpacing(i - fontHeight, 1.0F);
        }
    }

    public static void setRippleRadius(RippleDrawable drawable, int i) {
        if (Build.VERSION.SDK_INT >= 23) {
            drawable.setRadius(i);
        } else {
            // Before API 23 the radius setter is hidden and has to be called reflectively.
            try {
                RippleDrawable.class.getDeclaredMethod("setMaxRadius", int.class).invoke(drawable, i);
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                // Any reflection failure surfaces as IllegalStateException with the original
                // exception kept as its cause.
                throw new IllegalStateException("Couldn't set RippleDrawable radius", e);
            }
        }
    }

    public static void setTextAppearance(TextView view, int i) {
        if (Build.VERSION.SDK_INT >= 23) {
            view.setTextAppearance(i);
        } else {
            view.setTextAppearance(view.getContext(), i);
        }
    }

    /**
     * Copies gravity, width, height and all seven insets of layer i from source to target; both
     * drawables need a layer at that index, and these layer setters exist only from API 23.
     */
    public static void copyLayerGeometry(LayerDrawable source, LayerDrawable target, int i) {
        target.setLayerGravity(i, source.getLayerGravity(i));
        target.setLayerWidth(i, source.getLayerWidth(i));
        target.setLayerHeight(i, source.getLayerHeight(i));
        target.setLayerInsetLeft(i, source.getLayerInsetLeft(i));
        target.setLayerInsetRight(i, source.getLayerInsetRight(i));
        target.setLayerInsetTop(i, source.getLayerInsetTop(i));
        target.setLayerInsetBottom(i, source.getLayerInsetBottom(i));
        target.setLayerInsetStart(i, source.getLayerInsetStart(i));
        target.setLayerInsetEnd(i, source.getLayerInsetEnd(i));
    }

    public static ActionMode.Callback unwrapCustomSelectionActionModeCallback(ActionMode.Callback callback) {
        // Reverses the wrapping done by wrapCustomSelectionActionModeCallback on API 26 and above;
        // any other callback is returned unchanged.
        return TextViewCompat.unwrapCustomSelectionActionModeCallback(callback);
    }

    public static PorterDuffColorFilter createTintFilter(Drawable drawable, ColorStateList list, PorterDuff.Mode mode) {
        // A missing list or mode gives null, so the caller ends up with no tint filter.
        if (list != null && mode != null) {
            // The color for the drawable's current state, falling back to 0 (fully transparent)
            // when the list has no match for that state.
            int colorForState = list.getColorForState(drawable.getState(), 0);
            return new PorterDuffColorFilter(colorForState, mode);
        }
        return null;
    }

    public static ActionMode.Callback wrapCustomSelectionActionModeCallback(TextView view, ActionMode.Callback callback) {
        // Wraps only on API 26 and 27, never a null callback and never one that is already wrapped,
        // so repeated calls don't nest.
        return TextViewCompat.wrapCustomSelectionActionModeCallback(view, callback);
    }

    /**
     * The argument must be a MediaDescription, otherwise the cast throws ClassCastException.
     */
    public static Uri getMediaUri(Object description) {
        return ((MediaDescription) description).getMediaUri();
    }

    /**
     * The argument must be a MediaDescription.Builder; it is changed in place and nothing is
     * returned.
     */
    public static void setMediaUri(Object builder, Uri uri) {
        ((MediaDescription.Builder) builder).setMediaUri(uri);
    }
}
