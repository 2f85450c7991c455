package app.dagger.helpcentre;

import helpcentre.nuggets.EmptyHelpCentreRenderer;

import na0.e_2;
import na0.h_2;

@SuppressWarnings("rawtypes")
public final class HelpCentreMsServiceFactory implements e_2<EmptyHelpCentreRenderer> {
  @Override
  public EmptyHelpCentreRenderer get() {
    return provide();
  }

  /**
   * Needs no inputs, so get() just delegates here. Unlike the holder-based factories, this one
   * keeps no shared instance.
   */
  public static EmptyHelpCentreRenderer provide() {
    return h_2.e(HelpCentreServiceModule.INSTANCE.providePersonalisedHelpLoginBinder());
  }
}
