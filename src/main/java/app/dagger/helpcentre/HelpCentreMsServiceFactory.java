/*
 * Returns the EmptyHelpCentreRenderer from
 * HelpCentreServiceModule.providePersonalisedHelpLoginBinder; it needs no inputs, and a null from
 * the module throws NullPointerException.
 */
package app.dagger.helpcentre;

import helpcentre.nuggets.EmptyHelpCentreRenderer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("rawtypes")
public final class HelpCentreMsServiceFactory implements Factory<EmptyHelpCentreRenderer> {
  @Override
  public EmptyHelpCentreRenderer get() {
    return provide();
  }

  public static EmptyHelpCentreRenderer provide() {
    return Preconditions.checkNotNullFromProvides(HelpCentreServiceModule.INSTANCE.providePersonalisedHelpLoginBinder());
  }
}
