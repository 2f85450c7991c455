/*
 * Returns the EmptyHelpCentreOptionsRenderer from providePersonalisedHelpNoOrderBinder on
 * HelpCentreServiceModule.INSTANCE, with no inputs; a null result ends in NullPointerException.
 */
package app.dagger.helpcentre;

import helpcentre.nuggets.EmptyHelpCentreOptionsRenderer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("rawtypes")
public final class HelpCentreNoOrderFactory implements Factory<EmptyHelpCentreOptionsRenderer> {
  @Override
  public EmptyHelpCentreOptionsRenderer get() {
    return provide();
  }

  public static EmptyHelpCentreOptionsRenderer provide() {
    return Preconditions.checkNotNullFromProvides(HelpCentreServiceModule.INSTANCE.providePersonalisedHelpNoOrderBinder());
  }
}
