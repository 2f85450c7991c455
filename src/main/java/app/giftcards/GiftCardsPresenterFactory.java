package app.giftcards;

import app.checkout.di4.DispatcherTargets;
import app.checkout.di4.ToggleNavigator;

import mb0.a_2;

import na0.e_2;

/**
 * Supplies the gift cards activity view model, whatever the factory name suggests.
 */
public final class GiftCardsPresenterFactory implements e_2<GiftCardsActivityViewModel> {

  private final a_2<DispatcherTargets> accountProvider;

  private final a_2<ToggleNavigator> configProvider;

  public GiftCardsPresenterFactory(a_2<DispatcherTargets> accountProvider, a_2<ToggleNavigator> configProvider) {
    this.accountProvider = accountProvider;
    this.configProvider = configProvider;
  }

  public static GiftCardsPresenterFactory create(a_2<DispatcherTargets> accountProvider,
      a_2<ToggleNavigator> configProvider) {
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
