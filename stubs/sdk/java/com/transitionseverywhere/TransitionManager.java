// Stands in for the transitionseverywhere library's TransitionManager (not served on Maven Central):
// hands delayed transitions to the platform's TransitionManager.
package com.transitionseverywhere;

import android.transition.Transition;
import android.view.ViewGroup;

public final class TransitionManager {
  private TransitionManager() {}

  public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
    android.transition.TransitionManager.beginDelayedTransition(sceneRoot, transition);
  }
}
