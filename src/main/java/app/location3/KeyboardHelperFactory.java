/*
 * Wraps LocationModule.provideKeyboardHelper, which builds KeyboardUtils from the Activity's input
 * method service, and throws on a null result.
 */
package app.location3;

import android.app.Activity;

import app.keyboard.KeyboardUtils;

public final class KeyboardHelperFactory {
  public static KeyboardUtils provideKeyboardHelper(Activity activity) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(LocationModule.provideKeyboardHelper(activity));
  }
}
