/*
 * Static setters fill the navigator, image loader, money formatter and tracker of a
 * RecommendedDishesDelegate. They keep no state and enforce no call order, so a delegate is
 * complete only after all four have been called.
 */
package app.injection.setters;

import app.carousel.tracking.CarouselEventTracker;
import app.checkout.di4.RestaurantNavigator;
import app.imageloading.ImageLoader;
import money.MoneyFormatter;

/**
 * Each method assigns one delegate field directly. No value is null-checked.
 */
public final class ViewFieldInjector {
  public static void injectGlobalRestaurantDispatcher(RecommendedDishesDelegate delegate, RestaurantNavigator navigator) {
    delegate.globalRestaurantDispatcher=navigator;
  }

  public static void injectImageLoader(RecommendedDishesDelegate delegate, ImageLoader imageLoader) {
    delegate.imageLoader=imageLoader;
  }

  public static void injectMoneyFormatter(RecommendedDishesDelegate delegate, MoneyFormatter moneyFormatter) {
    delegate.moneyFormatter=moneyFormatter;
  }

  public static void injectRecommendationsTracker(RecommendedDishesDelegate delegate, CarouselEventTracker tracker) {
    delegate.recommendationsTracker=tracker;
  }
}
