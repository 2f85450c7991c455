/*
 * Derives OrderCardProductsFormatter.FormatterParams from the Application through
 * AppModule.provideTextStyles, throwing if that returns null.
 */
package app.injection2;

import android.app.Application;

import app.orders.carousel.OrderCardProductsFormatter;

public final class RequestInterceptorFactory {
  public static OrderCardProductsFormatter.FormatterParams provideInterceptor(Application application) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideTextStyles(application));
  }
}
