/*
 * Dagger factory for ContactDetailsRenderer, made by provideContactBinder on
 * HelpCentreServiceModule from the help centre contract and the Android Resources.
 */
package app.dagger.helpcentre;

import android.content.res.Resources;

import app.helpcentre.presenter.HelpCentreContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import helpcentre.nuggets.ContactDetailsRenderer;
import javax.inject.Provider;

public final class ChatStringsProvider implements Factory<ContactDetailsRenderer> {
  private final Provider<HelpCentreContract> contractProvider;

  private final Provider<Resources> resourcesProvider;

  public ChatStringsProvider(Provider<HelpCentreContract> contractProvider,
      Provider<Resources> resourcesProvider) {
    this.contractProvider = contractProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ContactDetailsRenderer get() {
    // The contract and resources are fetched from their providers on every get(); nothing is kept
    // between calls.
    return provideStrings(contractProvider.get(), resourcesProvider.get());
  }

  public static ContactDetailsRenderer provideStrings(HelpCentreContract contract,
      Resources resources) {
    // checkNotNullFromProvides throws NullPointerException rather than return a null renderer.
    return Preconditions.checkNotNullFromProvides(HelpCentreServiceModule.INSTANCE.provideContactBinder(contract, resources));
  }
}
