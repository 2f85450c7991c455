/*
 * Supplies OrderAnalytics from AppModule.provideEnvironmentInfo and throws on a null result; each
 * call asks the module again.
 */
package app.injection2;

import app.orders.carousel.OrderAnalytics;

public final class OrderAnalyticsFactory {
  public static OrderAnalytics provideOrderAnalytics() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideEnvironmentInfo());
  }
}
