package app.dagger.helpcentre;

import helpoptions.HelpOptionsNavigator;

import na0.e_2;
import na0.h_2;

@SuppressWarnings("rawtypes")
public final class UserInfoMailTextFactory implements e_2<String> {
  /**
   * Always throws AssertionError. Callers pass the HelpOptionsNavigator to provide() instead.
   */
  @Override
  public String get() {
    // Dependencies are passed to the static provide method instead.
    throw new AssertionError();
  }

  public static String provide(HelpOptionsNavigator helpOptionsNavigator) {
    return h_2.e(HelpCentreServiceModule.INSTANCE.providesTextUserInfoMailText(helpOptionsNavigator));
  }
}
