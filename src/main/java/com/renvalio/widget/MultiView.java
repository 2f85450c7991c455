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

    public void setActiveView(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child.getId() == id ? View.VISIBLE : View.GONE);
        }
    }
}
