/*
 * Presenter whose method a reads the white-labeling feature state and tells the attached
 * BrandingView, if any, which branch applies.
 */
package com.instabug.survey.ui.j.p;

import com.instabug.library.Feature;
import com.instabug.library.core.InstabugCore;
import com.instabug.library.core.ui.BasePresenter;

import branding.BrandingView;

class c_2 extends BasePresenter<BrandingView> {

    public c_2(BrandingView view) {
        super(view);
    }

    public void a(){
        if (view != null) {
            // get can return null, so the result is checked again.
            BrandingView view = this.view.get();

            if (view != null) {
                if (InstabugCore.getFeatureState(Feature.WHITE_LABELING) == Feature.State.ENABLED) {
                    view.onWhiteLabelingEnabled();
                } else {
                    view.onWhiteLabelingDisabled();
                }
            }
        }
    }
}
