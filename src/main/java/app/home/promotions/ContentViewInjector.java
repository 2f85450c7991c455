package app.home.promotions;

import app.featureflags2.HomePromotionBrandFeature;

import app.featureflags2.PromotionCardFeature;

import app.featureflags2.CountryPromotionCardFeature;

/**
 * Fills the carousel controller's feature flags and use-case holders. The method names do not
 * match their fields; for example, injectFactory sets promotion1UseCase and injectController sets
 * promotion2UseCaseV2.
 */
public final class ContentViewInjector {
  public static void injectRenderer(HomePromotionCarouselController instance,
      HomePromotionBrandFeature brandFilterFeature) {
    instance.brandFilterFeature = brandFilterFeature;
  }

  public static void injectBinder(HomePromotionCarouselController instance,
      PromotionCardFeature promotion1Feature) {
    instance.promotion1Feature = promotion1Feature;
  }

  /**
   * Each promotion slot receives both its non-V2 and its V2 use case through separate setters.
   */
  public static void injectFactory(HomePromotionCarouselController instance,
      javax.inject.Provider<HomePromotion1UseCase> promotion1UseCase) {
    instance.promotion1UseCase = promotion1UseCase;
  }

  public static void injectPresenter(HomePromotionCarouselController instance,
      javax.inject.Provider<HomePromotion1UseCaseV2> promotion1UseCaseV2) {
    instance.promotion1UseCaseV2 = promotion1UseCaseV2;
  }

  public static void injectNavigator(HomePromotionCarouselController instance,
      CountryPromotionCardFeature promotion2Feature) {
    instance.promotion2Feature = promotion2Feature;
  }

  public static void injectViewModel(HomePromotionCarouselController instance,
      javax.inject.Provider<HomePromotionSecondaryCarouselUseCase> promotion2UseCase) {
    instance.promotion2UseCase = promotion2UseCase;
  }

  public static void injectController(HomePromotionCarouselController instance,
      javax.inject.Provider<HomePromotionSecondaryCarouselUseCaseV2> promotion2UseCaseV2) {
    instance.promotion2UseCaseV2 = promotion2UseCaseV2;
  }
}
