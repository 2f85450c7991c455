/*
 * Draws the drawable loaded from resId below each visible child, spanning the list's width inside
 * its left and right padding. The divider is painted in onDraw, beneath the children, and no item
 * offsets are set. It therefore overlaps whatever lies under each child unless margins or another
 * decoration leave room.
 */
package app.ui.decor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import androidx.recyclerview.widget.RecyclerView;

public class DrawableDividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public DrawableDividerDecoration(Context context, int resId) {
        divider = ContextCompat.getDrawable(context, resId);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts at the child's bottom plus its bottom margin, e.g. bottom 200 and
            // margin 8 place a divider with an intrinsic height of 2 from 208 to 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
