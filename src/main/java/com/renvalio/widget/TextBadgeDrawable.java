package com.renvalio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;
import com.renvalio.app.design.R;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

/**
 * Draws a drawer-arrow icon with a filled circle badge near its top right, coloured with the icon
 * error tint, and can centre a short white bold label on it. setBadgeVisible() shows or hides the
 * badge and redraws only when the value changes.
 */
public class TextBadgeDrawable extends DrawerArrowDrawable {
    private boolean badgeVisible = true;
    private Paint circlePaint = new Paint();
    private String label;
    private Paint textPaint;

    public TextBadgeDrawable(Context context) {
        super(context);

        circlePaint.setColor(ContextCompat.getColor(context, R.color.icon_error_tint));
        circlePaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The text is an eighth of the intrinsic height, matching the badge radius of an eighth of
        // the width.
        textPaint.setTextSize(getIntrinsicHeight() * 0.125f);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (!badgeVisible) {
            return;
        }

        Rect bounds = getBounds();
        // The circle centre is at 65% across and 35% down the bounds.
        float circleCenterX = bounds.width() * 0.65f;
        float circleCenterY = bounds.height() * 0.35000002f;

        canvas.drawCircle(circleCenterX, circleCenterY, bounds.width() * 0.125f, circlePaint);

        // A null or empty label still leaves the badge shown as a plain dot.
        if (label == null || label.length() == 0) {
            return;
        }

        final Rect textBounds = new Rect();
        textPaint.getTextBounds(label, 0, label.length(), textBounds);

        // With centre alignment, x is the centre. Shifting the baseline down by half the text
        // height centres the glyphs vertically on the circle.
        canvas.drawText(label, circleCenterX, circleCenterY + textBounds.height() / 2, textPaint);
    }

    public boolean isBadgeVisible() {
        return badgeVisible;
    }

    public void setBadgeVisible(boolean badgeVisible) {
        if (this.badgeVisible != badgeVisible) {
            this.badgeVisible = badgeVisible;
            invalidateSelf();
        }
    }
}
