/*
 * Dagger factory for HomeNotificationUseCase, built from a Braze client, a
 * ContentCardType-to-CardHandler map and a set of CardFilter. Creating the factory only stores the
 * providers. get() resolves all three at call time, in constructor order, and forwards them to
 * newInstance. Each call yields a new use case; sharing of the Braze client, map or set depends on
 * how their providers are scoped.
 */
package app.home.promotions;

import com.braze.Braze;

import com.renvalio.offers.ui.contentcards.ContentCardType;

import java.util.Map;
import java.util.Set;

import app.card.filter.CardFilter;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.offers.card.CardHandler;

public final class BrazeContentCardsSyncFactory implements Factory<HomeNotificationUseCase> {
  private final Provider<Braze> brazeProvider;

  private final Provider<Map<ContentCardType, CardHandler>> contentCardMapProvider;

  private final Provider<Set<CardFilter>> contentCardSetProvider;

  public BrazeContentCardsSyncFactory(Provider<Braze> brazeProvider,
      Provider<Map<ContentCardType, CardHandler>> contentCardMapProvider,
      Provider<Set<CardFilter>> contentCardSetProvider) {
    this.brazeProvider = brazeProvider;
    this.contentCardMapProvider = contentCardMapProvider;
    this.contentCardSetProvider = contentCardSetProvider;
  }

  public static BrazeContentCardsSyncFactory create(Provider<Braze> brazeProvider,
      Provider<Map<ContentCardType, CardHandler>> contentCardMapProvider,
      Provider<Set<CardFilter>> contentCardSetProvider) {
    return new BrazeContentCardsSyncFactory(brazeProvider, contentCardMapProvider, contentCardSetProvider);
  }

  /**
   * Static, so the use case can be built from values already in hand, without the stored
   * providers.
   */
  public static HomeNotificationUseCase newInstance(Braze braze,
      Map<ContentCardType, CardHandler> contentCardMap, Set<CardFilter> cardFilters) {
    return new HomeNotificationUseCase(braze, contentCardMap, cardFilters);
  }

  @Override
  public HomeNotificationUseCase get() {
    return newInstance(brazeProvider.get(), contentCardMapProvider.get(), contentCardSetProvider.get());
  }
}
