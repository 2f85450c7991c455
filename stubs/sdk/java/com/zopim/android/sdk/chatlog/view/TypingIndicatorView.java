// Stand-in for the Zopim chat SDK's chat-log typing indicator (not served here): three dots that light up in turn.
package com.zopim.android.sdk.chatlog.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TypingIndicatorView extends View {
    private static final long STEP_MILLIS = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lit;
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            lit = (lit + 1) % 3;
            invalidate();
            if (running) postDelayed(this, STEP_MILLIS);
        }
    };

    public TypingIndicatorView(Context context) {
        super(context);
    }

    public TypingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (running) return;
        running = true;
        postDelayed(step, STEP_MILLIS);
    }

    public void stop() {
        running = false;
        removeCallbacks(step);
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth() / 6f, getHeight() / 2f);
        for (int i = 0; i < 3; i++) {
            paint.setColor(i == lit ? 0xFF555555 : 0xFFBBBBBB);
            canvas.drawCircle(radius + i * 2 * radius, getHeight() / 2f, radius * 0.8f, paint);
        }
    }
}
