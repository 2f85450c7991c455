package com.renvalio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame that shows one of its children at a time, chosen by id; the others are hidden.
 */
public class MultiView extends FrameLayout {

    public MultiView(Context context) {
        super(context);
    }

    public MultiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int activeView = View.NO_ID;

    /** The id of the child shown, or NO_ID before one was chosen. */
    public int getActiveView() {
        return activeView;
    }

    public void setActiveView(int id) {
        activeView = id;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child.getId() == id ? View.VISIBLE : View.GONE);
        }
    }
}
