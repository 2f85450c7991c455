/*
 * Static setters that fill seven injected fields of an OrdersCarouselDelegate, one field per
 * method, each assigning the given value as is. The delegate is built first and these run after
 * it, so each field stays unset until its own setter is called. None of the setters reads another
 * field, so the order among them does not matter.
 */
package app.orders.carousel;

import app.analytics4.Analytics;
import app.brand.signup.OrdersRepository;
import app.checkout.di4.OrdersTarget;
import com.squareup.picasso.Picasso;
import money.MoneyFormatter;

/**
 * Sets the injected fields of the home orders carousel (its members injector).
 */
public final class OrderActivity_MembersInjector {
  /**
   * Private, so the class cannot be instantiated from outside; it holds only static setters.
   */
  private OrderActivity_MembersInjector() {}

  public static void injectPicasso(OrdersCarouselDelegate instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectAnalytics(OrdersCarouselDelegate instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectOrdersCardProductsFormatter(OrdersCarouselDelegate instance, OrderCardProductsFormatter ordersCardProductsFormatter) {
    instance.ordersCardProductsFormatter = ordersCardProductsFormatter;
  }

  public static void injectOrdersDispatcher(OrdersCarouselDelegate instance, OrdersTarget ordersDispatcher) {
    instance.ordersDispatcher = ordersDispatcher;
  }

  public static void injectMoneyFormatter(OrdersCarouselDelegate instance, MoneyFormatter moneyFormatter) {
    instance.moneyFormatter = moneyFormatter;
  }

  public static void injectOrderAnalytics(OrdersCarouselDelegate instance, OrderAnalytics orderAnalytics) {
    instance.orderAnalytics = orderAnalytics;
  }

  public static void injectOrdersRepository(OrdersCarouselDelegate instance, OrdersRepository ordersRepository) {
    instance.ordersRepository = ordersRepository;
  }
}
