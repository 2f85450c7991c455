/*
 * Dagger factory for HomePromotionSecondaryCarouselUseCaseV2, built from five inputs: a Braze
 * client, a card-handler map, a filter set, a HomeNotificationUseCaseV2 and the
 * HomeNotificationTextCardFeature flag. The constructor and create() keep the five providers
 * without calling them. get() resolves each one once, in constructor order, then passes the values
 * to newInstance. Each get() builds a new use case. It shares its HomeNotificationUseCaseV2 with
 * other objects only if that provider hands out a shared instance.
 */
package app.home.promotions;

import com.braze.Braze;

import com.renvalio.offers.ui.contentcards.ContentCardType;

import java.util.Map;
import java.util.Set;

import app.card.filter.CardFilter;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.featureflags2.HomeNotificationTextCardFeature;

import app.offers.card.CardHandler;

public final class BrazeContentCardsViewModelFactory implements Factory<HomePromotionSecondaryCarouselUseCaseV2> {
  private final Provider<Braze> brazeProvider;

  private final Provider<Map<ContentCardType, CardHandler>> contentCardMapProvider;

  private final Provider<Set<CardFilter>> contentCardSetProvider;

  private final Provider<HomeNotificationUseCaseV2> homeNotificationUseCaseV2Provider;

  private final Provider<HomeNotificationTextCardFeature> homeNotificationTextCardFeatureProvider;

  public BrazeContentCardsViewModelFactory(Provider<Braze> brazeProvider,
      Provider<Map<ContentCardType, CardHandler>> contentCardMapProvider,
      Provider<Set<CardFilter>> contentCardSetProvider,
      Provider<HomeNotificationUseCaseV2> homeNotificationUseCaseV2Provider,
      Provider<HomeNotificationTextCardFeature> homeNotificationTextCardFeatureProvider) {
    this.brazeProvider = brazeProvider;
    this.contentCardMapProvider = contentCardMapProvider;
    this.contentCardSetProvider = contentCardSetProvider;
    this.homeNotificationUseCaseV2Provider = homeNotificationUseCaseV2Provider;
    this.homeNotificationTextCardFeatureProvider = homeNotificationTextCardFeatureProvider;
  }

  public static BrazeContentCardsViewModelFactory create(Provider<Braze> brazeProvider,
      Provider<Map<ContentCardType, CardHandler>> contentCardMapProvider,
      Provider<Set<CardFilter>> contentCardSetProvider,
      Provider<HomeNotificationUseCaseV2> homeNotificationUseCaseV2Provider,
      Provider<HomeNotificationTextCardFeature> homeNotificationTextCardFeatureProvider) {
    return new BrazeContentCardsViewModelFactory(brazeProvider, contentCardMapProvider, contentCardSetProvider, homeNotificationUseCaseV2Provider, homeNotificationTextCardFeatureProvider);
  }

  /**
   * By position, the parameter named mapper receives the HomeNotificationUseCaseV2 and the one
   * named analytics receives the HomeNotificationTextCardFeature. All five are passed to the
   * constructor in the order they arrive.
   */
  public static HomePromotionSecondaryCarouselUseCaseV2 newInstance(Braze braze,
      Map<ContentCardType, CardHandler> contentCardMap, Set<CardFilter> cardFilters,
      HomeNotificationUseCaseV2 mapper, HomeNotificationTextCardFeature analytics) {
    return new HomePromotionSecondaryCarouselUseCaseV2(braze, contentCardMap, cardFilters, mapper, analytics);
  }

  @Override
  public HomePromotionSecondaryCarouselUseCaseV2 get() {
    // Providers are invoked left to right, once each. An exception from any of them stops
    // construction before the later providers run.
    return newInstance(brazeProvider.get(), contentCardMapProvider.get(), contentCardSetProvider.get(), homeNotificationUseCaseV2Provider.get(), homeNotificationTextCardFeatureProvider.get());
  }
}
