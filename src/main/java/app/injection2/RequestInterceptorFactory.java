package app.injection2;

import android.app.Application;

import app.orders.carousel.OrderCardProductsFormatter;

public final class RequestInterceptorFactory implements na0.e_2<OrderCardProductsFormatter.FormatterParams> {
  /**
   * Needs the Application; delegates to AppModule.INSTANCE.provideTextStyles on each call.
   */
  public static OrderCardProductsFormatter.FormatterParams provideInterceptor(Application application) {
    return na0.h_2.e(AppModule.INSTANCE.provideTextStyles(application));
  }
}
