/*
 * Static setters that write dependencies straight into HelpFragment's fields, so the fragment
 * needs no constructor arguments for them; HelpFragmentComponent.injectMembers calls all three.
 */
package app.help;

import app.checkout.di4.SimpleLauncher;
import app.helpcentre7.HelpCentreIntentCreator;
import com.renvalio.help.HelpFragment;
import settings.screen.AppVersionUseCase;

public final class HelpFragmentInjector {
  public static void setGetVersionCodeUseCase(HelpFragment instance, AppVersionUseCase versionCodeUseCase) {
    instance.getVersionCodeUseCase = versionCodeUseCase;
  }

  public static void setHelpCentreIntentCreator(HelpFragment instance,
      HelpCentreIntentCreator helpCentreIntentCreator) {
    instance.helpCentreIntentCreator = helpCentreIntentCreator;
  }

  /**
   * The parameter is typed as SimpleLauncher, so any implementation fits; the component passes a
   * LegalHomeDispatcher.
   */
  public static void setSimpleLauncher(HelpFragment instance, SimpleLauncher simpleLauncher) {
    instance.simpleLauncher = simpleLauncher;
  }
}
