/*
 * Sets a right gap of offset pixels on every item, the last one included, and does not touch the
 * other sides of the rect.
 */
package app.ui.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RightSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int offset;

    public RightSpacingDecoration(int offset) {
        this.offset = offset;
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = offset;
    }
}
