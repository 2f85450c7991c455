package app.recommendations;

import app.carousel.tracking.CarouselEventTracker;
import app.checkout.di4.SerpLauncherImpl;
import app.imageloading.ImageLoader;
import com.renvalio.experiment.fullstack.CuisineSeeAllExperiment;

/**
 * Sets the injected fields of a recommended-cuisines row (its members injector).
 */
public final class CheckoutInjectorUtil {
  private CheckoutInjectorUtil() {}

  public static void injectSerpLauncher(RecommendedCuisinesDelegate instance, SerpLauncherImpl serpDispatcher) {
    instance.serpDispatcher = serpDispatcher;
  }

  public static void injectCuisinesSource(RecommendedCuisinesDelegate instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectCuisinesHandler(RecommendedCuisinesDelegate instance, CarouselEventTracker tracker) {
    instance.recommendationsTracker = tracker;
  }

  public static void injectCuisinesSettings(RecommendedCuisinesDelegate instance, CuisineSeeAllExperiment feature) {
    instance.cuisineSeeMoreFeature = feature;
  }
}
