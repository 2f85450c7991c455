/*
 * Static setters that write dependencies straight into fields of HomePromotionCarouselController,
 * one field per method, with no checks on the values passed. Each promotion slot gets a feature
 * flag and two use cases, an original and a V2 variant. The setters are independent of each other
 * and may be called in any order.
 */
package app.home.promotions;

import app.featureflags2.HomePromotionBrandFeature;

import app.featureflags2.PromotionCardFeature;

import app.featureflags2.CountryPromotionCardFeature;

/**
 * Fills the carousel controller's feature flags and use-case holders.
 */
public final class ContentViewInjector {
  public static void injectBrandFilterFeature(HomePromotionCarouselController instance,
      HomePromotionBrandFeature brandFilterFeature) {
    instance.brandFilterFeature = brandFilterFeature;
  }

  public static void injectPromotion1Feature(HomePromotionCarouselController instance,
      PromotionCardFeature promotion1Feature) {
    instance.promotion1Feature = promotion1Feature;
  }

  /**
   * Stored as a Provider rather than an instance, so the controller gets a HomePromotion1UseCase
   * only when it calls get(). Each get() yields whatever the underlying binding supplies.
   */
  public static void injectPromotion1UseCase(HomePromotionCarouselController instance,
      javax.inject.Provider<HomePromotion1UseCase> promotion1UseCase) {
    instance.promotion1UseCase = promotion1UseCase;
  }

  public static void injectPromotion1UseCaseV2(HomePromotionCarouselController instance,
      javax.inject.Provider<HomePromotion1UseCaseV2> promotion1UseCaseV2) {
    instance.promotion1UseCaseV2 = promotion1UseCaseV2;
  }

  public static void injectPromotion2Feature(HomePromotionCarouselController instance,
      CountryPromotionCardFeature promotion2Feature) {
    instance.promotion2Feature = promotion2Feature;
  }

  public static void injectPromotion2UseCase(HomePromotionCarouselController instance,
      javax.inject.Provider<HomePromotionSecondaryCarouselUseCase> promotion2UseCase) {
    instance.promotion2UseCase = promotion2UseCase;
  }

  public static void injectPromotion2UseCaseV2(HomePromotionCarouselController instance,
      javax.inject.Provider<HomePromotionSecondaryCarouselUseCaseV2> promotion2UseCaseV2) {
    instance.promotion2UseCaseV2 = promotion2UseCaseV2;
  }
}
