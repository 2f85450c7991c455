/*
 * Dagger factory for ContactActionsRenderer. get() resolves the help centre contract and the
 * Android Resources and passes them, in that order, to provideContactByChapiBinder on
 * HelpCentreServiceModule.
 */
package app.dagger.helpcentre;

import android.content.res.Resources;

import app.helpcentre.presenter.HelpCentreContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import helpcentre.nuggets.ContactActionsRenderer;
import javax.inject.Provider;

public final class ChatSettingsProvider implements Factory<ContactActionsRenderer> {
  private final Provider<HelpCentreContract> contractProvider;

  private final Provider<Resources> resourcesProvider;

  public ChatSettingsProvider(Provider<HelpCentreContract> contractProvider,
      Provider<Resources> resourcesProvider) {
    this.contractProvider = contractProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ContactActionsRenderer get() {
    // Both providers are asked again on each call; a null renderer from the module throws
    // NullPointerException.
    return provideSettings(contractProvider.get(), resourcesProvider.get());
  }

  /**
   * Usable without a factory instance when both inputs are already at hand.
   */
  public static ContactActionsRenderer provideSettings(HelpCentreContract contract,
      Resources resources) {
    return Preconditions.checkNotNullFromProvides(HelpCentreServiceModule.INSTANCE.provideContactByChapiBinder(contract, resources));
  }
}
