/*
 * Forwards every lifecycle callback of this fragment to a replaceable delegate, passing the
 * fragment itself along. Creation and start callbacks call the superclass first and then the
 * delegate. Stop and teardown callbacks call the delegate first and then the superclass, so the
 * delegate still sees the fragment in its earlier state.
 */
package com.renvalio.compoundroid.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import lifecycle.FragmentLifecycleDelegate;

public class CompositeFragment extends Fragment {
    /**
     * Starts as an anonymous instance that adds nothing, so callbacks that arrive before
     * setDelegate still have a receiver.
     */
    private FragmentLifecycleDelegate delegate = new FragmentLifecycleDelegate() { };

    /**
     * Later callbacks go only to the new delegate. Passing null makes the next callback throw a
     * NullPointerException.
     */
    public void setDelegate(FragmentLifecycleDelegate delegate) {
        this.delegate = delegate;
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.delegate.onActivityCreated(this, bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.delegate.onCreate(this, bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        this.delegate.onDestroy(this);
        super.onDestroy();
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        this.delegate.onDestroyView(this);
        super.onDestroyView();
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        this.delegate.onPause(this);
        super.onPause();
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        this.delegate.onResume(this);
    }

    @Override // androidx.fragment.app.Fragment
    public void onSaveInstanceState(Bundle bundle) {
        // The delegate can write into the bundle before the superclass saves its own state.
        this.delegate.onSaveInstanceState(this, bundle);
        super.onSaveInstanceState(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public void onStart() {
        super.onStart();
        this.delegate.onStart(this);
    }

    @Override // androidx.fragment.app.Fragment
    public void onStop() {
        this.delegate.onStop(this);
        super.onStop();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.delegate.onViewCreated(this, view, bundle);
    }
}
