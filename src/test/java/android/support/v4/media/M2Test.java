/*
 * Robolectric tests that call m_2's text, thread and drawable helpers on real framework objects
 * and read the result back through the framework's own getters. The theme overlay and ripple
 * colour utilities are checked the same way. Each test makes its own views from the application
 * context, so no state passes between tests.
 */
package android.support.v4.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.StateSet;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.widget.TextViewCompat;

import com.evtario.sportpesa.casino.tz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import app.theme.ThemeOverlayUtils;
import app.ui.color.ColorStateUtils;

/** Each call of m_2, and the theme overlay and ripple colour helpers. */
@RunWith(RobolectricTestRunner.class)
public class M2Test {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void textMetricsFollowTheView() {
        TextView view = new TextView(context);
        view.setBreakStrategy(2);
        view.setHyphenationFrequency(0);
        // Both values must come from the view's own settings, not from defaults.
        assertEquals(2, m_2.getTextMetricsParams(view).getBreakStrategy());
        assertEquals(0, m_2.getTextMetricsParams(view).getHyphenationFrequency());
    }

    @Test
    public void mainThreadCheck() throws Exception {
        // Robolectric runs the test body on its main looper thread, so this call must be true
        // here.
        assertTrue(m_2.isMainThread());
        // The flag starts true, so a worker that never stored its answer would fail the
        // assertFalse below.
        AtomicBoolean off = new AtomicBoolean(true);
        Thread thread = new Thread(() -> off.set(m_2.isMainThread()));
        thread.start();
        // join waits for the worker and makes its write visible before the flag is read.
        thread.join();
        assertFalse(off.get());
    }

    @Test
    public void baselinesLineHeightAndTextAppearance() {
        TextView view = new TextView(context);
        m_2.setFirstBaselineToTopHeight(view, 40);
        assertEquals(40, TextViewCompat.getFirstBaselineToTopHeight(view));
        m_2.setLastBaselineToBottomHeight(view, 30);
        assertEquals(30, TextViewCompat.getLastBaselineToBottomHeight(view));
        // Padding is read after the 30 setting; a zero height must leave it as it is.
        int bottom = view.getPaddingBottom();
        m_2.setLastBaselineToBottomHeight(view, 0);
        assertEquals(bottom, view.getPaddingBottom());
        int fontHeight = view.getPaint().getFontMetricsInt(null);
        // The line height is the font height plus 5, so the extra spacing must be 5: a font height
        // of 19 asks for 24.
        m_2.setLineHeight(view, fontHeight + 5);
        assertEquals(5f, view.getLineSpacingExtra(), 0f);
        try {
            // A negative height must be refused with IllegalArgumentException; reaching fail()
            // means it was accepted.
            m_2.setLineHeight(view, -1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        m_2.setTextAppearance(view, android.R.style.TextAppearance_Large);
        // TextAppearance.Large sets 22sp, so the pixel size is 22 times scaledDensity, e.g. 44
        // when scaledDensity is 2.
        assertEquals(22 * context.getResources().getDisplayMetrics().scaledDensity, view.getTextSize(), 0.01f);
    }

    @Test
    public void drawablesRippleTintAndLayers() {
        RippleDrawable ripple = new RippleDrawable(ColorStateList.valueOf(Color.GRAY), null, null);
        m_2.setRippleRadius(ripple, 12);
        assertEquals(12, ripple.getRadius());

        ColorDrawable drawable = new ColorDrawable();
        // The drawable sits in the pressed state, so the tint resolves to the pressed entry, RED,
        // and not to the BLUE fallback.
        drawable.setState(new int[]{android.R.attr.state_pressed});
        ColorStateList tint = new ColorStateList(new int[][]{{android.R.attr.state_pressed}, StateSet.NOTHING},
                new int[]{Color.RED, Color.BLUE});
        assertEquals(Color.RED, m_2.createTintFilter(drawable, tint, PorterDuff.Mode.SRC_IN).getColor());
        // With no tint list, or with no mode, no filter is made.
        assertNull(m_2.createTintFilter(drawable, null, PorterDuff.Mode.SRC_IN));
        assertNull(m_2.createTintFilter(drawable, tint, null));

        LayerDrawable source = new LayerDrawable(new Drawable[]{new ColorDrawable()});
        // Insets are given as left, top, right, bottom, so after the copy the top is 2 and the
        // right is 3.
        source.setLayerInset(0, 1, 2, 3, 4);
        source.setLayerGravity(0, 17);
        LayerDrawable target = new LayerDrawable(new Drawable[]{new ColorDrawable()});
        m_2.copyLayerGeometry(source, target, 0);
        assertEquals(17, target.getLayerGravity(0));
        assertEquals(2, target.getLayerInsetTop(0));
        assertEquals(3, target.getLayerInsetRight(0));
    }

    @Test
    public void themeOverlayWrapsOnceAndOnlyWhenSet() {
        int overlay = R.style.ThemeOverlay_MaterialComponents_Dark;
        // The attribute names the dark overlay, so the context comes back wrapped with that theme.
        Context themed = ThemeOverlayUtils.createThemedContext(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@style/ThemeOverlay.MaterialComponents.Dark").build(), 0, 0);
        assertEquals(overlay, ((ContextThemeWrapper) themed).getThemeResId());
        // Handing in the already wrapped context returns it as is, so the overlay is not stacked a
        // second time.
        assertSame(themed, ThemeOverlayUtils.createThemedContext(themed, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@style/ThemeOverlay.MaterialComponents.Dark").build(), 0, 0));
        // With no overlay attribute the original context comes back unwrapped.
        assertSame(context, ThemeOverlayUtils.createThemedContext(context, Robolectric.buildAttributeSet().build(), 0, 0));
    }

    @Test
    public void rippleColoursDoubleTheAlpha() {
        // Alpha 0x40 doubles to 0x80, and the red channel is kept.
        ColorStateList ripple = ColorStateUtils.createRippleColorStateList(ColorStateList.valueOf(0x40FF0000));
        assertEquals(0x80FF0000, ripple.getDefaultColor());
        // Alpha 0x90 doubled would be 0x120, past 0xFF, so it stops at 0xFF.
        assertEquals(0xFF00FF00, ColorStateUtils.getColorWithDoubledAlpha(ColorStateList.valueOf(0x9000FF00), StateSet.NOTHING));
        // A null list yields transparent, both here and as the default colour of the ensured list.
        assertEquals(Color.TRANSPARENT, ColorStateUtils.getColorWithDoubledAlpha(null, StateSet.NOTHING));
        assertEquals(Color.TRANSPARENT, ColorStateUtils.ensureNonTransparentDefault(null).getDefaultColor());
        // Only enabled together with pressed counts; enabled alone, or focused without enabled,
        // does not.
        assertTrue(ColorStateUtils.isEnabledAndActive(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}));
        assertFalse(ColorStateUtils.isEnabledAndActive(new int[]{android.R.attr.state_enabled}));
        assertFalse(ColorStateUtils.isEnabledAndActive(new int[]{android.R.attr.state_focused}));
    }
}
