/*
 * Static setters that fill four injected fields of a RecommendedCuisinesDelegate. Each assigns its
 * argument directly, with no checks, and none depends on another, so they may run in any order
 * once the delegate exists.
 */
package app.recommendations;

import app.carousel.tracking.CarouselEventTracker;
import app.checkout.di4.SerpLauncherImpl;
import app.imageloading.ImageLoader;
import com.renvalio.experiment.fullstack.CuisineSeeAllExperiment;

/**
 * Sets the injected fields of a recommended-cuisines row (its members injector).
 */
public final class CheckoutInjectorUtil {
  /**
   * Private, because the class holds only static methods.
   */
  private CheckoutInjectorUtil() {}

  public static void injectSerpDispatcher(RecommendedCuisinesDelegate instance, SerpLauncherImpl serpDispatcher) {
    instance.serpDispatcher = serpDispatcher;
  }

  public static void injectImageLoader(RecommendedCuisinesDelegate instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectRecommendationsTracker(RecommendedCuisinesDelegate instance, CarouselEventTracker recommendationsTracker) {
    instance.recommendationsTracker = recommendationsTracker;
  }

  public static void injectCuisineSeeMoreFeature(RecommendedCuisinesDelegate instance, CuisineSeeAllExperiment cuisineSeeMoreFeature) {
    instance.cuisineSeeMoreFeature = cuisineSeeMoreFeature;
  }
}
