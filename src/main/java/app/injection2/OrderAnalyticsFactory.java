package app.injection2;

import app.orders.carousel.OrderAnalytics;

public final class OrderAnalyticsFactory implements na0.e_2<OrderAnalytics> {
  /**
   * Delegates to AppModule.INSTANCE on each call; nothing is held here.
   */
  public static OrderAnalytics provideOrderAnalytics() {
    return na0.h_2.e(AppModule.INSTANCE.provideOrderAnalytics());
  }
}
