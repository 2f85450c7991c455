package app.dagger.helpcentre;

import helpcentre.nuggets.EmptyHelpCentreOptionsRenderer;

import na0.e_2;
import na0.h_2;

@SuppressWarnings("rawtypes")
public final class HelpCentreNoOrderFactory implements e_2<EmptyHelpCentreOptionsRenderer> {
  @Override
  public EmptyHelpCentreOptionsRenderer get() {
    return provide();
  }

  /**
   * Needs no inputs, so get() simply delegates here. This class keeps no shared instance.
   */
  public static EmptyHelpCentreOptionsRenderer provide() {
    return h_2.e(HelpCentreServiceModule.INSTANCE.providePersonalisedHelpNoOrderBinder());
  }
}
