/*
 * Dagger factory for HomePromotion1UseCaseV2, built from a Braze client, a
 * ContentCardType-to-CardHandler map and a CardFilter set. The constructor and create() only keep
 * the providers. get() resolves the three providers at call time, in constructor order, and passes
 * the values to newInstance. Every call therefore constructs a fresh use case, while sharing of
 * the inputs is left to the providers' own scoping.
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

public final class BrazeContentCardsHandlerFactory implements Factory<HomePromotion1UseCaseV2> {
  private final Provider<Braze> brazeProvider;

  private final Provider<Map<ContentCardType, CardHandler>> contentCardMapProvider;

  private final Provider<Set<CardFilter>> contentCardSetProvider;

  public BrazeContentCardsHandlerFactory(Provider<Braze> brazeProvider,
      Provider<Map<ContentCardType, CardHandler>> contentCardMapProvider,
      Provider<Set<CardFilter>> contentCardSetProvider) {
    this.brazeProvider = brazeProvider;
    this.contentCardMapProvider = contentCardMapProvider;
    this.contentCardSetProvider = contentCardSetProvider;
  }

  public static BrazeContentCardsHandlerFactory create(Provider<Braze> brazeProvider,
      Provider<Map<ContentCardType, CardHandler>> contentCardMapProvider,
      Provider<Set<CardFilter>> contentCardSetProvider) {
    return new BrazeContentCardsHandlerFactory(brazeProvider, contentCardMapProvider, contentCardSetProvider);
  }

  /**
   * Calls the constructor directly with already-resolved arguments, so it can be used without any
   * provider at all.
   */
  public static HomePromotion1UseCaseV2 newInstance(Braze braze,
      Map<ContentCardType, CardHandler> contentCardMap, Set<CardFilter> cardFilters) {
    return new HomePromotion1UseCaseV2(braze, contentCardMap, cardFilters);
  }

  @Override
  public HomePromotion1UseCaseV2 get() {
    return newInstance(brazeProvider.get(), contentCardMapProvider.get(), contentCardSetProvider.get());
  }
}
