/*
 * Dagger factory for ActionListRenderer. Each get() calls providePersonalisedHelpButtonsBinder on
 * HelpCentreServiceModule afresh, keeps nothing, and rejects a null result with
 * NullPointerException.
 */
package app.dagger.helpcentre;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import helpcentre.nuggets.ActionListRenderer;

public final class ChatConfigProvider implements Factory<ActionListRenderer> {
  @Override
  public ActionListRenderer get() {
    return provideConfig();
  }

  public static ActionListRenderer provideConfig() {
    return Preconditions.checkNotNullFromProvides(HelpCentreServiceModule.INSTANCE.providePersonalisedHelpButtonsBinder());
  }
}
