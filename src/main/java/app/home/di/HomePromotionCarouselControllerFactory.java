/*
 * Supplies the HomePromotionCarouselController that HomeComponent memoizes, obtaining it from
 * NetworkModule.Companion.provideHomeMapper. The factory itself is one shared instance, and each
 * get calls the module again.
 */
package app.home.di;

import app.home.promotions.HomePromotionCarouselController;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class HomePromotionCarouselControllerFactory implements Factory<HomePromotionCarouselController> {
  @Override
  public HomePromotionCarouselController get() {
    return provideHomePromotionCarouselController();
  }

  public static HomePromotionCarouselController provideHomePromotionCarouselController() {
    // A null from the module throws NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideHomeMapper());
  }

  public static HomePromotionCarouselControllerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    static final HomePromotionCarouselControllerFactory INSTANCE = new HomePromotionCarouselControllerFactory();
  }
}
