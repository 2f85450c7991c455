package app.giftcards;

import app.checkout.di4.DispatcherTargets;
import app.checkout.di4.ToggleNavigator;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies the gift cards activity view model, whatever the factory name suggests.
 */
public final class GiftCardsPresenterFactory implements Factory<GiftCardsActivityViewModel> {

  private final Provider<DispatcherTargets> accountProvider;

  private final Provider<ToggleNavigator> configProvider;

  public GiftCardsPresenterFactory(Provider<DispatcherTargets> accountProvider, Provider<ToggleNavigator> configProvider) {
    this.accountProvider = accountProvider;
    this.configProvider = configProvider;
  }

  public static GiftCardsPresenterFactory create(Provider<DispatcherTargets> accountProvider,
      Provider<ToggleNavigator> configProvider) {
    return new GiftCardsPresenterFactory(accountProvider, configProvider);
  }

  /**
   * Takes DispatcherTargets first and ToggleNavigator second, in constructor order.
   */
  public static GiftCardsActivityViewModel providePresenter(DispatcherTargets accountProvider, ToggleNavigator configProvider) {
    return new GiftCardsActivityViewModel(accountProvider, configProvider);
  }

  @Override
  public GiftCardsActivityViewModel get() {
    // Every get() creates a new view model; the factory keeps no instance.
    return providePresenter(accountProvider.get(), configProvider.get());
  }

}
