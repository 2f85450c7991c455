package app.dagger.helpcentre;

import app.helpcentre.presenter.HelpCentreContract;

import helpcentre.nuggets.SearchHelpTopicRenderer;

import na0.e_2;
import na0.h_2;

@SuppressWarnings("rawtypes")
public final class HelpCentreServiceFactory implements e_2<SearchHelpTopicRenderer> {
  /**
   * Always throws AssertionError. Call provide() with a HelpCentreContract instead.
   */
  @Override
  public SearchHelpTopicRenderer get() {
    // Dependencies are passed to the static provide method instead.
    throw new AssertionError();
  }

  /**
   * Uses the shared HelpCentreServiceModule.INSTANCE, so only the contract is needed.
   */
  public static SearchHelpTopicRenderer provide(HelpCentreContract helpCentreContract) {
    return h_2.e(HelpCentreServiceModule.INSTANCE.provideWelcomeBlockBinder(helpCentreContract));
  }
}
