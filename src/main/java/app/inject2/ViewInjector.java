/*
 * Member injection for RecommendedRestaurantsDelegate: seven static methods each take the delegate
 * and one dependency, namely a ServiceRepository, a RestaurantNavigator, an ImageLoader, a
 * Picasso, a CarouselEventTracker, a RecommendedRestaurantsSeeAllFeature and a SerpLauncherImpl.
 * The methods are independent of one another, so they can run in any order, and each overwrites
 * whatever its field held before.
 */
package app.inject2;

import com.squareup.picasso.Picasso;

import app.carousel.tracking.CarouselEventTracker;

import app.checkout.di4.RestaurantNavigator;
import app.checkout.di4.SerpLauncherImpl;

import app.features2.RecommendedRestaurantsSeeAllFeature;

import app.imageloading.ImageLoader;

import money.ServiceRepository;

/**
 * Each method sets one field of the delegate directly.
 */
public final class ViewInjector {

  /**
   * The field named distanceFormatter is typed ServiceRepository; the value is assigned exactly as
   * passed.
   */
  public static void injectDistanceFormatter(RecommendedRestaurantsDelegate instance,
      ServiceRepository distanceFormatter) {
    instance.distanceFormatter = distanceFormatter;
  }

  public static void injectGlobalRestaurantDispatcher(RecommendedRestaurantsDelegate instance,
      RestaurantNavigator globalRestaurantDispatcher) {
    instance.globalRestaurantDispatcher = globalRestaurantDispatcher;
  }

  public static void injectImageLoader(RecommendedRestaurantsDelegate instance,
      ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  /**
   * Picasso and ImageLoader are injected separately, so the delegate holds both.
   */
  public static void injectPicasso(RecommendedRestaurantsDelegate instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectRecommendationsTracker(RecommendedRestaurantsDelegate instance,
      CarouselEventTracker recommendationsTracker) {
    instance.recommendationsTracker = recommendationsTracker;
  }

  public static void injectRecommendedRestaurantsSeeAllFeature(RecommendedRestaurantsDelegate instance,
      RecommendedRestaurantsSeeAllFeature recommendedRestaurantsSeeAllFeature) {
    instance.recommendedRestaurantsSeeAllFeature = recommendedRestaurantsSeeAllFeature;
  }

  public static void injectSerpDispatcher(RecommendedRestaurantsDelegate instance,
      SerpLauncherImpl serpDispatcher) {
    instance.serpDispatcher = serpDispatcher;
  }

}
