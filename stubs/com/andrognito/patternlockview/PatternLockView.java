// Stand-in for the pattern lock library's view (com.andrognito.patternlockview), which no registry serves.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots. A finger drawn over the dots joins them into a pattern; lifting it reports
 * the pattern to the listeners. The view mode colours the drawn pattern: 0 correct, 1 auto-draw,
 * 2 wrong.
 */
public class PatternLockView extends View {

    /**
     * The dot count is fixed at 3 here, unlike the pattern lock library, which reads it from the
     * view's dotCount attribute.
     */
    public static final int DOT_COUNT = 3;

    /** One dot of the grid; its id is row * 3 + column. */
    public static class Dot {
        public final int row;
        public final int column;

        public Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getId() {
            return row * DOT_COUNT + column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    public final List<PatternLockViewListener> listeners = new ArrayList<>();
    public final List<Dot> pattern = new ArrayList<>();
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean tactileFeedbackEnabled;
    public int viewMode;

    public PatternLockView(Context context) {
        this(context, null);
    }

    /**
     * The attributes are only passed to View in this stub, unlike the library, which reads its
     * styling (dot count, dot sizes, state colours) from them.
     */
    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.GRAY);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    public void setViewMode(int mode) {
        viewMode = mode;
        invalidate();
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    /** The dot under the point, or null when the point is not close to a dot. */
    public Dot dotAt(float x, float y) {
        float cellWidth = getWidth() / (float) DOT_COUNT;
        float cellHeight = getHeight() / (float) DOT_COUNT;
        int column = (int) (x / cellWidth);
        int row = (int) (y / cellHeight);
        if (column < 0 || column >= DOT_COUNT || row < 0 || row >= DOT_COUNT) {
            return null;
        }
        float dx = x - (column + 0.5f) * cellWidth;
        float dy = y - (row + 0.5f) * cellHeight;
        float radius = Math.min(cellWidth, cellHeight) / 3f;
        return dx * dx + dy * dy <= radius * radius ? new Dot(row, column) : null;
    }

    public boolean contains(Dot dot) {
        for (Dot d : pattern) {
            if (d.getId() == dot.getId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                viewMode = 0;
                for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
                    listener.onStarted();
                }
                addDot(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                addDot(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                addDot(event.getX(), event.getY());
                List<Dot> drawn = new ArrayList<>(pattern);
                for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
                    listener.onComplete(drawn);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pattern.clear();
                invalidate();
                for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
                    listener.onCleared();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * A dot skipped over between two joined dots is not added here, unlike the library, which
     * fills it in: a stroke from (0,0) straight to (0,2) gives the library 0,1,2 but this stub
     * only 0,2.
     */
    public void addDot(float x, float y) {
        Dot dot = dotAt(x, y);
        if (dot == null || contains(dot)) {
            return;
        }
        pattern.add(dot);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        invalidate();
        List<Dot> progress = new ArrayList<>(pattern);
        for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
            listener.onProgress(progress);
        }
    }

    public float centerX(Dot dot) {
        return (dot.getColumn() + 0.5f) * getWidth() / DOT_COUNT;
    }

    public float centerY(Dot dot) {
        return (dot.getRow() + 0.5f) * getHeight() / DOT_COUNT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / (DOT_COUNT * 8f);
        pathPaint.setColor(viewMode == 2 ? Color.RED : Color.rgb(0, 120, 215));
        for (int i = 1; i < pattern.size(); i++) {
            Dot from = pattern.get(i - 1);
            Dot to = pattern.get(i);
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), pathPaint);
        }
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                Dot dot = new Dot(row, column);
                dotPaint.setColor(contains(dot) ? pathPaint.getColor() : Color.GRAY);
                canvas.drawCircle(centerX(dot), centerY(dot), radius, dotPaint);
            }
        }
    }
}
