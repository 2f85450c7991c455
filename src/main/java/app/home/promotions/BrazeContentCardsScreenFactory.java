/*
 * Dagger factory for HomePromotionSecondaryCarouselUseCase. It takes the same Braze client,
 * card-handler map and filter set as the other promotion factories, plus a HomeNotificationUseCase
 * and the HomeNotificationTextCardFeature flag. The five providers are stored untouched at
 * construction and resolved only inside get(), once each, in constructor order. Every get() builds
 * a new use case. The HomeNotificationUseCase it receives is whatever that provider yields, so two
 * use cases share one instance only if that provider is scoped to do so.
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

public final class BrazeContentCardsScreenFactory implements Factory<HomePromotionSecondaryCarouselUseCase> {
  private final Provider<Braze> brazeProvider;

  private final Provider<Map<ContentCardType, CardHandler>> contentCardMapProvider;

  private final Provider<Set<CardFilter>> contentCardSetProvider;

  private final Provider<HomeNotificationUseCase> homeNotificationUseCaseProvider;

  private final Provider<HomeNotificationTextCardFeature> homeNotificationTextCardFeatureProvider;

  public BrazeContentCardsScreenFactory(Provider<Braze> brazeProvider,
      Provider<Map<ContentCardType, CardHandler>> contentCardMapProvider,
      Provider<Set<CardFilter>> contentCardSetProvider,
      Provider<HomeNotificationUseCase> homeNotificationUseCaseProvider,
      Provider<HomeNotificationTextCardFeature> homeNotificationTextCardFeatureProvider) {
    this.brazeProvider = brazeProvider;
    this.contentCardMapProvider = contentCardMapProvider;
    this.contentCardSetProvider = contentCardSetProvider;
    this.homeNotificationUseCaseProvider = homeNotificationUseCaseProvider;
    this.homeNotificationTextCardFeatureProvider = homeNotificationTextCardFeatureProvider;
  }

  public static BrazeContentCardsScreenFactory create(Provider<Braze> brazeProvider,
      Provider<Map<ContentCardType, CardHandler>> contentCardMapProvider,
      Provider<Set<CardFilter>> contentCardSetProvider,
      Provider<HomeNotificationUseCase> homeNotificationUseCaseProvider,
      Provider<HomeNotificationTextCardFeature> homeNotificationTextCardFeatureProvider) {
    return new BrazeContentCardsScreenFactory(brazeProvider, contentCardMapProvider, contentCardSetProvider, homeNotificationUseCaseProvider, homeNotificationTextCardFeatureProvider);
  }

  /**
   * The parameters named holder and analytics carry the HomeNotificationUseCase and the
   * HomeNotificationTextCardFeature. All five values are forwarded by position to the constructor,
   * in the same order they arrive.
   */
  public static HomePromotionSecondaryCarouselUseCase newInstance(Braze braze,
      Map<ContentCardType, CardHandler> contentCardMap, Set<CardFilter> cardFilters,
      HomeNotificationUseCase holder, HomeNotificationTextCardFeature analytics) {
    return new HomePromotionSecondaryCarouselUseCase(braze, contentCardMap, cardFilters, holder, analytics);
  }

  @Override
  public HomePromotionSecondaryCarouselUseCase get() {
    // Each provider is called exactly once per get(), left to right. If one throws, the later
    // providers are not called and no use case is built.
    return newInstance(brazeProvider.get(), contentCardMapProvider.get(), contentCardSetProvider.get(), homeNotificationUseCaseProvider.get(), homeNotificationTextCardFeatureProvider.get());
  }
}
