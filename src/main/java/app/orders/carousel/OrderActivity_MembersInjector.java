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
  private OrderActivity_MembersInjector() {}

  public static void injectPicasso(OrdersCarouselDelegate instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectEnvironmentInfo(OrdersCarouselDelegate instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectOrderCardProductsFormatter(OrdersCarouselDelegate instance, OrderCardProductsFormatter formatter) {
    instance.ordersCardProductsFormatter = formatter;
  }

  public static void injectOrdersDispatcher(OrdersCarouselDelegate instance, OrdersTarget ordersDispatcher) {
    instance.ordersDispatcher = ordersDispatcher;
  }

  public static void injectMoneyFormatter(OrdersCarouselDelegate instance, MoneyFormatter moneyFormatter) {
    instance.moneyFormatter = moneyFormatter;
  }

  public static void injectOrderAnalytics(OrdersCarouselDelegate instance, OrderAnalytics environmentInfo) {
    instance.environmentInfo = environmentInfo;
  }

  public static void injectOrdersRepository(OrdersCarouselDelegate instance, OrdersRepository ordersRepository) {
    instance.ordersRepository = ordersRepository;
  }
}
