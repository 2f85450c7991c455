/*
 * Draws an animated progress ring that loops through the colours in the progress_spinner_colors
 * array. Each one-second cycle first grows the arc from the top to a full circle, then pulls its
 * tail round until it disappears, and switches to the next colour when the cycle ends. While
 * spinning, draw() requests the next frame itself, and restart() resets the cycle's timing.
 * setBounds() works out the stroke width and the arc rectangle, so the bounds must be set before
 * drawing.
 */
package com.renvalio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.renvalio.app.design.R;

import java.util.ArrayList;

public class SpinnerDrawable extends Drawable {

    private final static int FOCUS_TIME = 1000;

    /**
     * -1 means the timing is not set yet; the next draw() then restarts the cycle.
     */
    private long startTime = -1;
    private int colorIndex = 0;

    private final ArrayList<Integer> colors = new ArrayList<>();
    private final Paint paint = new Paint();
    private final RectF arcBounds = new RectF();

    private boolean spinning = true;

    public SpinnerDrawable(Context context) {
        loadColors(context);

        paint.setColor(colors.get(colorIndex));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    /* Ease in/out */
    private float easeInOut(float t) {
        return (-0.5f * ((float) Math.cos(Math.PI * t) - 1));
    }

    private void loadColors(Context context) {
        for (int color : context.getResources().getIntArray(R.array.progress_spinner_colors)) {
            colors.add(color);
        }
    }

    public void restart() {
        spinning = true;
        startTime = -1;

        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        long current = SystemClock.elapsedRealtime();

        // For example, with position 0.25, offset is 0 and sweep is easeInOut(0.5) = 0.5, so a
        // half ring is drawn starting at the top.
        float offset, sweep;
        if (startTime == -1) {
            // Starting half a cycle in gives position 0.5, so the first frame shows a full ring.
            startTime = current - (FOCUS_TIME / 2);
        }

        // When not spinning, delta stays at -500: offset is 0 and sweep is easeInOut(-1) = 1,
        // which draws a full static ring.
        long delta = (spinning) ? (current - startTime) : -(FOCUS_TIME / 2);
        if (delta >= FOCUS_TIME) {
            // If frames were skipped, the colour moves on once for each whole cycle that passed.
            // For example, delta 2300 moves it on by 2 and leaves a delta of 300.
            long timesPassed = delta / FOCUS_TIME;
            colorIndex = (int) (colorIndex + timesPassed) % colors.size();
            paint.setColor(colors.get(colorIndex));

            delta = delta - (timesPassed * FOCUS_TIME);
            startTime = current - delta;
        }

        float position = delta / (float) FOCUS_TIME;
        offset = easeInOut(Math.max(0, (position - 0.5f) * 2));
        sweep = easeInOut(Math.min(position * 2, 1)) - offset;

        // Subtracting 90 degrees puts angle 0 at twelve o'clock.
        float start = 360 * offset - 90;
        canvas.drawArc(arcBounds, start, 360 * sweep, false, paint);

        if (spinning) {
            invalidateSelf();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        // The ring is an eighth of the width thick, and the arc is inset by half the stroke so
        // that the stroke stays inside the bounds. For example, a width of 80 gives a stroke of 10
        // and an inset of 5.
        float strokeWidth = (right - left) / 8f;

        arcBounds.set(left, top, right, bottom);
        arcBounds.inset(strokeWidth / 2f, strokeWidth / 2f);

        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void setBounds(Rect rect) {
        super.setBounds(rect);

        float strokeWidth = rect.width() / 8f;

        arcBounds.set(rect);
        arcBounds.inset(strokeWidth / 2f, strokeWidth / 2f);

        paint.setStrokeWidth(strokeWidth);
    }

}
