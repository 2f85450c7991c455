/*
 * Dagger factory for GiftCardsActivityViewModel, built from a DispatcherTargets and a
 * ToggleNavigator. get() resolves both providers and passes them to providePresenter, which calls
 * the view model constructor directly, so each request yields a new view model.
 */
package app.giftcards;

import app.checkout.di4.DispatcherTargets;
import app.checkout.di4.ToggleNavigator;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GiftCardsPresenterFactory implements Factory<GiftCardsActivityViewModel> {

  private final Provider<DispatcherTargets> dispatcherTargetsProvider;

  private final Provider<ToggleNavigator> toggleNavigatorProvider;

  public GiftCardsPresenterFactory(Provider<DispatcherTargets> dispatcherTargetsProvider, Provider<ToggleNavigator> toggleNavigatorProvider) {
    this.dispatcherTargetsProvider = dispatcherTargetsProvider;
    this.toggleNavigatorProvider = toggleNavigatorProvider;
  }

  public static GiftCardsPresenterFactory create(Provider<DispatcherTargets> dispatcherTargetsProvider,
      Provider<ToggleNavigator> toggleNavigatorProvider) {
    // Only stores the providers; nothing is resolved until get().
    return new GiftCardsPresenterFactory(dispatcherTargetsProvider, toggleNavigatorProvider);
  }

  public static GiftCardsActivityViewModel providePresenter(DispatcherTargets dispatcherTargets, ToggleNavigator toggleNavigator) {
    // Argument order follows the constructor: dispatcher targets first, navigator second.
    return new GiftCardsActivityViewModel(dispatcherTargets, toggleNavigator);
  }

  @Override
  public GiftCardsActivityViewModel get() {
    return providePresenter(dispatcherTargetsProvider.get(), toggleNavigatorProvider.get());
  }

}
