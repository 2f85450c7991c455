package app.home.promotions;

import com.braze.Braze;

import com.renvalio.offers.ui.contentcards.ContentCardType;

import java.util.Map;
import java.util.Set;

import app.card.filter.CardFilter;

import na0.e_2;

import app.featureflags2.HomeNotificationTextCardFeature;

import app.offers.card.CardHandler;

/**
 * Produces the non-V2 secondary carousel use case. Its extra input is the non-V2
 * HomeNotificationUseCase, so the two carousel versions never share a notification use case type.
 */
public final class BrazeContentCardsScreenFactory implements e_2<HomePromotionSecondaryCarouselUseCase> {
  private final mb0.a_2<Braze> brazeProvider;

  private final mb0.a_2<Map<ContentCardType, CardHandler>> contentCardMapProvider;

  private final mb0.a_2<Set<CardFilter>> contentCardSetProvider;

  private final mb0.a_2<HomeNotificationUseCase> holderProvider;

  private final mb0.a_2<HomeNotificationTextCardFeature> analyticsProvider;

  public BrazeContentCardsScreenFactory(mb0.a_2<Braze> brazeProvider,
      mb0.a_2<Map<ContentCardType, CardHandler>> contentCardMapProvider,
      mb0.a_2<Set<CardFilter>> contentCardSetProvider,
      mb0.a_2<HomeNotificationUseCase> holderProvider,
      mb0.a_2<HomeNotificationTextCardFeature> analyticsProvider) {
    this.brazeProvider = brazeProvider;
    this.contentCardMapProvider = contentCardMapProvider;
    this.contentCardSetProvider = contentCardSetProvider;
    this.holderProvider = holderProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static BrazeContentCardsScreenFactory create(mb0.a_2<Braze> brazeProvider,
      mb0.a_2<Map<ContentCardType, CardHandler>> contentCardMapProvider,
      mb0.a_2<Set<CardFilter>> contentCardSetProvider,
      mb0.a_2<HomeNotificationUseCase> holderProvider,
      mb0.a_2<HomeNotificationTextCardFeature> analyticsProvider) {
    return new BrazeContentCardsScreenFactory(brazeProvider, contentCardMapProvider, contentCardSetProvider, holderProvider, analyticsProvider);
  }

  public static HomePromotionSecondaryCarouselUseCase newInstance(Braze braze,
      Map<ContentCardType, CardHandler> contentCardMap, Set<CardFilter> cardFilters,
      HomeNotificationUseCase holder, HomeNotificationTextCardFeature analytics) {
    return new HomePromotionSecondaryCarouselUseCase(braze, contentCardMap, cardFilters, holder, analytics);
  }

  @Override
  public HomePromotionSecondaryCarouselUseCase get() {
    // Providers are passed in constructor order: Braze, map, filters, notification use case,
    // feature. Each get() creates a new instance.
    return newInstance(brazeProvider.get(), contentCardMapProvider.get(), contentCardSetProvider.get(), holderProvider.get(), analyticsProvider.get());
  }
}
