package com.renvalio.mvp;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Ties registered presenters to this fragment's lifecycle, using its canonical class name as the
 * key prefix. A subclass without a canonical name, or outside com.renvalio, makes the manager's
 * checks throw.
 */
@SuppressWarnings("unused")
public abstract class PresenterSupportFragment extends Fragment {

    private Bundle savedState;
    PresenterManager presenterManager;

    /**
     * Creates the presenter manager once the activity exists.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created here, so onStart, onStop, onSaveInstanceState and onDestroy rely on
        // onActivityCreated having run.
        presenterManager = createPresenterManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedState = savedInstanceState;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        presenterManager.destroyPresenters(this.getClass().getCanonicalName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        presenterManager.saveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // initPresenters runs on every start. Re-registering an existing key replaces the entry
        // and does not start it again while it is running.
        initPresenters();
        presenterManager.restoreState(savedState);
        presenterManager.startPresenters(this.getClass().getCanonicalName());
        // Cleared so state from onCreate is restored only on the first start after creation.
        savedState = null;
    }

    @Override
    public void onStop() {
        super.onStop();

        presenterManager.stopPresenters(this.getClass().getCanonicalName());
    }

    /**
     * This method should return the manager responsible for starting, stopping and destroying Presenters
     *
     * @return the presenter manager
     */
    public abstract PresenterManager createPresenterManager();

    /**
     * implement this method to initialize your Presenters
     */
    protected abstract void initPresenters();
}
