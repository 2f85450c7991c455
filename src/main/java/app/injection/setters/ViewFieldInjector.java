package app.injection.setters;

import app.carousel.tracking.CarouselEventTracker;
import app.checkout.di4.RestaurantNavigator;
import app.imageloading.ImageLoader;
import money.MoneyFormatter;

/**
 * Each method assigns one delegate field directly. The method names do not need to match the field
 * they set, so check the field on the right of each assignment. No value is null-checked.
 */
public final class ViewFieldInjector {
  public static void injectNavigation(RecommendedDishesDelegate delegate, RestaurantNavigator navigator) {
    delegate.globalRestaurantDispatcher=navigator;
  }

  public static void injectCoordinator(RecommendedDishesDelegate delegate, ImageLoader imageLoader) {
    delegate.imageLoader=imageLoader;
  }

  public static void injectSession(RecommendedDishesDelegate delegate, MoneyFormatter moneyFormatter) {
    delegate.moneyFormatter=moneyFormatter;
  }

  public static void injectLogger(RecommendedDishesDelegate delegate, CarouselEventTracker tracker) {
    delegate.recommendationsTracker=tracker;
  }
}
