/*
 * Dagger factory for PersonalisedHelpRenderer, built by HelpCentreServiceModule's
 * providePersonalisedHelpBinder on every get(). It needs no dependencies, and a null result from
 * the module throws NullPointerException.
 */
package app.dagger.helpcentre;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import helpcentre.nuggets.PersonalisedHelpRenderer;

public final class ChatLoggerProvider implements Factory<PersonalisedHelpRenderer> {
  @Override
  public PersonalisedHelpRenderer get() {
    return provideLogger();
  }

  public static PersonalisedHelpRenderer provideLogger() {
    return Preconditions.checkNotNullFromProvides(HelpCentreServiceModule.INSTANCE.providePersonalisedHelpBinder());
  }
}
