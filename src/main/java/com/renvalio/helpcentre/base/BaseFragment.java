/*
 * Gives help-centre fragments a presenter base that sets up no presenters by default and returns
 * null for the presenter manager.
 */
package com.renvalio.helpcentre.base;

import com.renvalio.mvp.PresenterManager;
import com.renvalio.mvp.PresenterSupportFragment;

public abstract class BaseFragment extends PresenterSupportFragment {

    @Override
    protected void initPresenters() {
    }

    @Deprecated
    @Override
    public PresenterManager createPresenterManager() {
        return null;
    }
}
