// Stands in for the transitionseverywhere library's ChangeText (not served on Maven Central):
// a transition over text views; the change behaviour is kept, the text swaps without animation.
package com.transitionseverywhere;

import android.transition.TransitionValues;

public class ChangeText extends android.transition.Transition {
  private int changeBehavior;

  public ChangeText setChangeBehavior(int changeBehavior) {
    this.changeBehavior = changeBehavior;
    return this;
  }

  public int getChangeBehavior() {
    return changeBehavior;
  }

  @Override
  public void captureStartValues(TransitionValues values) {}

  @Override
  public void captureEndValues(TransitionValues values) {}
}
