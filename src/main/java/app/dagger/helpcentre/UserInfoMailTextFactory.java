/*
 * Yields a String from HelpCentreServiceModule.providesTextUserInfoMailText given a
 * HelpOptionsNavigator, never null; get always throws AssertionError, so the navigator must be
 * passed to provide.
 */
package app.dagger.helpcentre;

import helpoptions.HelpOptionsNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("rawtypes")
public final class UserInfoMailTextFactory implements Factory<String> {
  @Override
  public String get() {
    // Dependencies are passed to the static provide method instead.
    throw new AssertionError();
  }

  public static String provide(HelpOptionsNavigator helpOptionsNavigator) {
    return Preconditions.checkNotNullFromProvides(HelpCentreServiceModule.INSTANCE.providesTextUserInfoMailText(helpOptionsNavigator));
  }
}
