/*
 * Lets an object follow a fragment's lifecycle. Each callback receives the fragment, plus the view
 * or saved Bundle when that stage has one. Every method is a default no-op, so an implementer
 * overrides only the stages it needs.
 */
package lifecycle;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Receives a fragment's lifecycle callbacks with the fragment itself; each callback does nothing
 * unless overridden.
 */
public interface FragmentLifecycleDelegate {

    default void onCreate(Fragment fragment, Bundle savedInstanceState) {
    }

    default void onViewCreated(Fragment fragment, View view, Bundle savedInstanceState) {
    }

    default void onActivityCreated(Fragment fragment, Bundle savedInstanceState) {
    }

    default void onStart(Fragment fragment) {
    }

    default void onResume(Fragment fragment) {
    }

    default void onPause(Fragment fragment) {
    }

    default void onStop(Fragment fragment) {
    }

    default void onSaveInstanceState(Fragment fragment, Bundle outState) {
    }

    default void onDestroyView(Fragment fragment) {
    }

    default void onDestroy(Fragment fragment) {
    }
}
