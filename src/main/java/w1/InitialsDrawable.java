/*
 * Paints a filled circle inscribed in the bounds with the text centred on it. The text size is
 * taken from the circle on every draw, so it follows any change of bounds. Alpha and colour filter
 * are applied to both paints alike.
 */
package w1;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A round avatar with the user's initials. */
public class InitialsDrawable extends Drawable {

    public static final int DEFAULT_SIZE = -1;

    public final String text;
    public final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public InitialsDrawable(String text, int backgroundColor, int textColor) {
        this.text = text;
        background.setColor(backgroundColor);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The circle fits the shorter side: bounds of 100 by 60 give radius 30 and a text size of
        // 27.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, background);
        textPaint.setTextSize(radius * 0.9f);
        // Ascent is negative and descent positive, so subtracting half their sum centres the glyph
        // box: ascent -20 and descent 6 put the baseline 7 below the centre.
        float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        background.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        background.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The corners outside the circle stay uncovered, so the drawable is never fully opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
