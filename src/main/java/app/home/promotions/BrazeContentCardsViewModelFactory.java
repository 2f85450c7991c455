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
 * Produces the V2 secondary carousel use case. Besides Braze, the handler map and the filter set,
 * it takes a HomeNotificationUseCaseV2 and the text card feature. The parameter types require the
 * V2 carousel to receive the V2 notification use case.
 */
public final class BrazeContentCardsViewModelFactory implements e_2<HomePromotionSecondaryCarouselUseCaseV2> {
  private final mb0.a_2<Braze> brazeProvider;

  private final mb0.a_2<Map<ContentCardType, CardHandler>> contentCardMapProvider;

  private final mb0.a_2<Set<CardFilter>> contentCardSetProvider;

  private final mb0.a_2<HomeNotificationUseCaseV2> mapperProvider;

  private final mb0.a_2<HomeNotificationTextCardFeature> analyticsProvider;

  public BrazeContentCardsViewModelFactory(mb0.a_2<Braze> brazeProvider,
      mb0.a_2<Map<ContentCardType, CardHandler>> contentCardMapProvider,
      mb0.a_2<Set<CardFilter>> contentCardSetProvider,
      mb0.a_2<HomeNotificationUseCaseV2> mapperProvider,
      mb0.a_2<HomeNotificationTextCardFeature> analyticsProvider) {
    this.brazeProvider = brazeProvider;
    this.contentCardMapProvider = contentCardMapProvider;
    this.contentCardSetProvider = contentCardSetProvider;
    this.mapperProvider = mapperProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static BrazeContentCardsViewModelFactory create(mb0.a_2<Braze> brazeProvider,
      mb0.a_2<Map<ContentCardType, CardHandler>> contentCardMapProvider,
      mb0.a_2<Set<CardFilter>> contentCardSetProvider,
      mb0.a_2<HomeNotificationUseCaseV2> mapperProvider,
      mb0.a_2<HomeNotificationTextCardFeature> analyticsProvider) {
    return new BrazeContentCardsViewModelFactory(brazeProvider, contentCardMapProvider, contentCardSetProvider, mapperProvider, analyticsProvider);
  }

  public static HomePromotionSecondaryCarouselUseCaseV2 newInstance(Braze braze,
      Map<ContentCardType, CardHandler> contentCardMap, Set<CardFilter> cardFilters,
      HomeNotificationUseCaseV2 mapper, HomeNotificationTextCardFeature analytics) {
    return new HomePromotionSecondaryCarouselUseCaseV2(braze, contentCardMap, cardFilters, mapper, analytics);
  }

  @Override
  public HomePromotionSecondaryCarouselUseCaseV2 get() {
    // Providers are passed in constructor order: Braze, map, filters, notification use case,
    // feature. Each get() creates a new instance.
    return newInstance(brazeProvider.get(), contentCardMapProvider.get(), contentCardSetProvider.get(), mapperProvider.get(), analyticsProvider.get());
  }
}
