/*
 * Yields the SearchHelpTopicRenderer that HelpCentreServiceModule.provideWelcomeBlockBinder builds
 * from a HelpCentreContract, null-checked. The factory holds no providers and its get always
 * throws AssertionError, so the contract must go straight to provide.
 */
package app.dagger.helpcentre;

import app.helpcentre.presenter.HelpCentreContract;

import helpcentre.nuggets.SearchHelpTopicRenderer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("rawtypes")
public final class HelpCentreServiceFactory implements Factory<SearchHelpTopicRenderer> {
  @Override
  public SearchHelpTopicRenderer get() {
    // Dependencies are passed to the static provide method instead.
    throw new AssertionError();
  }

  public static SearchHelpTopicRenderer provide(HelpCentreContract helpCentreContract) {
    return Preconditions.checkNotNullFromProvides(HelpCentreServiceModule.INSTANCE.provideWelcomeBlockBinder(helpCentreContract));
  }
}
