/*
 * Draws a 270-degree arc that advances 8 degrees each frame and asks for the next frame only while
 * visible, so it spins without a timer and stops scheduling once hidden.
 */
package com.evtario.sportpesa.commonmodule.utils.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A spinning arc that shows work in progress. */
public class ProgressWheel extends View {

    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public float angle;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.rgb(0, 70, 140));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by the full stroke width so the stroke, which is centred on the arc's path, stays
        // inside the view.
        float inset = barPaint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, angle, 270, false, barPaint);
        // Wraps at 360: 356 + 8 gives 364, stored as 4; one full turn takes 45 frames.
        angle = (angle + 8) % 360;
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
