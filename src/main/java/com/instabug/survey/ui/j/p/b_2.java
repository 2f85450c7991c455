/*
 * Wires input on top of the inherited view setup: touches on the survey container go to
 * SwipeGestureHandler, and a close-button click runs h, then d, which passes the inherited field b
 * to SurveyActivity.a. C6 supplies Instabug's primary color.
 */
package com.instabug.survey.ui.j.p;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.instabug.library.Instabug;
import com.instabug.survey.R;
import com.instabug.survey.ui.SurveyActivity;

import gesture.SwipeGestureHandler;

public class b_2 extends a_2 implements View.OnTouchListener, SwipeGestureHandler.Callback {

    @Override
    protected int C6() {
        return Instabug.getPrimaryColor();
    }

    @Override
    protected void initViews(View rootView, Bundle bundle) {
        super.initViews(rootView, bundle);
        // Either view may be missing from the layout, so each is null-checked before a listener is
        // attached.
        ImageView ivClose = (ImageView) findViewById(R.id.survey_partial_close_btn);
        LinearLayout containerLayout = (LinearLayout) findViewById(R.id.instabug_dialog_survey_container);

        if(containerLayout != null){
            containerLayout.setOnTouchListener(this);
        }

        if(ivClose != null){
            ivClose.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if(id == R.id.survey_partial_close_btn){
            h();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // touches on the survey container are handed to the swipe handler, which calls back into this fragment
        SwipeGestureHandler.handleTouch(view, motionEvent, true, true, this);
        // Returning true consumes each touch, so the rest of the gesture keeps reaching this
        // listener.
        return true;
    }

    public void h(){
        d();
    }

    @Override
    public void d(){
        // Skips the call when detached or b is unset; the cast requires a SurveyActivity host.
        if (getActivity() != null && b != null) {
            ((SurveyActivity) getActivity()).a(b);
        }
    }

    @Override
    public void a() {

    }
}
