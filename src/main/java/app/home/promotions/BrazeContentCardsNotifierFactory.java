/*
 * Dagger factory for HomePromotion1UseCase, whose inputs are a Braze client, a map of
 * ContentCardType to CardHandler and a set of CardFilter. The providers are only stored when the
 * factory is made. Each get() pulls one value from every provider, in the order the constructor
 * takes them, and hands them to newInstance. Each call produces a new use case; whether the inputs
 * are shared depends on how their providers are scoped.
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

public final class BrazeContentCardsNotifierFactory implements Factory<HomePromotion1UseCase> {
  private final Provider<Braze> brazeProvider;

  private final Provider<Map<ContentCardType, CardHandler>> contentCardMapProvider;

  private final Provider<Set<CardFilter>> contentCardSetProvider;

  public BrazeContentCardsNotifierFactory(Provider<Braze> brazeProvider,
      Provider<Map<ContentCardType, CardHandler>> contentCardMapProvider,
      Provider<Set<CardFilter>> contentCardSetProvider) {
    this.brazeProvider = brazeProvider;
    this.contentCardMapProvider = contentCardMapProvider;
    this.contentCardSetProvider = contentCardSetProvider;
  }

  public static BrazeContentCardsNotifierFactory create(Provider<Braze> brazeProvider,
      Provider<Map<ContentCardType, CardHandler>> contentCardMapProvider,
      Provider<Set<CardFilter>> contentCardSetProvider) {
    return new BrazeContentCardsNotifierFactory(brazeProvider, contentCardMapProvider, contentCardSetProvider);
  }

  /**
   * Static entry point that builds the use case straight from resolved values and bypasses the
   * stored providers.
   */
  public static HomePromotion1UseCase newInstance(Braze braze,
      Map<ContentCardType, CardHandler> contentCardMap, Set<CardFilter> cardFilters) {
    return new HomePromotion1UseCase(braze, contentCardMap, cardFilters);
  }

  @Override
  public HomePromotion1UseCase get() {
    return newInstance(brazeProvider.get(), contentCardMapProvider.get(), contentCardSetProvider.get());
  }
}
