// Stand-in for the CounterFab SDK (com.andremion.counterfab): a floating action button with a
// counter, not served by Maven Central. Only the members the app uses.
package com.andremion.counterfab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CounterFab extends FloatingActionButton {

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;

    public CounterFab(Context context) {
        super(context);
    }

    public CounterFab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CounterFab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getCount() {
        return count;
    }

    /** The counter is drawn as a badge on the button's top-right corner while it is above zero. */
    public void setCount(int count) {
        this.count = Math.max(0, count);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count == 0) return;
        float radius = getWidth() / 6f;
        float cx = getWidth() - radius;
        badgePaint.setColor(Color.RED);
        canvas.drawCircle(cx, radius, radius, badgePaint);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(radius);
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(count > 99 ? "99+" : String.valueOf(count), cx, radius - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
