/*
 * Dagger factory that builds HomeNotificationUseCaseV2 from three inputs: a Braze client, a map
 * from ContentCardType to CardHandler, and a set of CardFilter. create() and the constructor only
 * store the three providers, so nothing is resolved until get(). get() reads each provider in
 * constructor order and passes the values to newInstance. Each get() returns a new use case;
 * whether the Braze client, map and set are shared depends on how their providers are scoped.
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

public final class BrazeContentCardsFactory implements Factory<HomeNotificationUseCaseV2> {
  private final Provider<Braze> brazeProvider;

  private final Provider<Map<ContentCardType, CardHandler>> contentCardMapProvider;

  private final Provider<Set<CardFilter>> contentCardSetProvider;

  public BrazeContentCardsFactory(Provider<Braze> brazeProvider,
      Provider<Map<ContentCardType, CardHandler>> contentCardMapProvider,
      Provider<Set<CardFilter>> contentCardSetProvider) {
    this.brazeProvider = brazeProvider;
    this.contentCardMapProvider = contentCardMapProvider;
    this.contentCardSetProvider = contentCardSetProvider;
  }

  public static BrazeContentCardsFactory create(Provider<Braze> brazeProvider,
      Provider<Map<ContentCardType, CardHandler>> contentCardMapProvider,
      Provider<Set<CardFilter>> contentCardSetProvider) {
    return new BrazeContentCardsFactory(brazeProvider, contentCardMapProvider, contentCardSetProvider);
  }

  /**
   * Static, so a caller that already holds resolved values can build the use case without going
   * through providers.
   */
  public static HomeNotificationUseCaseV2 newInstance(Braze braze,
      Map<ContentCardType, CardHandler> contentCardMap, Set<CardFilter> cardFilters) {
    return new HomeNotificationUseCaseV2(braze, contentCardMap, cardFilters);
  }

  @Override
  public HomeNotificationUseCaseV2 get() {
    return newInstance(brazeProvider.get(), contentCardMapProvider.get(), contentCardSetProvider.get());
  }
}
