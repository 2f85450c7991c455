// Stand-in for the CounterFab SDK (com.andremion.counterfab): a floating action button with a
// counter, not served by Maven Central. Only the members the app uses.
package com.andremion.counterfab;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CounterFab extends FloatingActionButton {

    public CounterFab(Context context) {
        super(context);
    }

    public CounterFab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CounterFab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
