package app.home.di;

import app.home.promotions.HomePromotionCarouselController;

/**
 * create() always returns the one holder instance. get() asks NetworkModule.Companion on each
 * call, so sharing of the controller is left to whoever wraps this factory.
 */
@SuppressWarnings("all")
public final class HomePromotionCarouselControllerFactory implements na0.e_2<HomePromotionCarouselController> {
  @Override
  public HomePromotionCarouselController get() {
    return provideHomePromotionCarouselController();
  }

  public static HomePromotionCarouselController provideHomePromotionCarouselController() {
    return na0.h_2.e(NetworkModule.Companion.provideHomePromotionCarouselController());
  }

  public static HomePromotionCarouselControllerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    static final HomePromotionCarouselControllerFactory INSTANCE = new HomePromotionCarouselControllerFactory();
  }
}
