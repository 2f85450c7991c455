/*
 * Passes six collaborators unchanged to AppModule.provideOrderOrchestrator and returns the
 * OrdersRepository it builds, throwing if that result is null. Nothing is cached, so each call
 * yields whatever the module creates for that call.
 */
package app.injection2;

import com.renvalio.ordersapi.service.OrderOrchestratorKongService;

import app.accessibility.ConnectivityChecker;
import app.auth.SessionProvider;
import app.brand.signup.OrdersRepository;
import app.crashlog.CrashReporter;
import app.orders.carousel.OrderAnalytics;

import java.util.concurrent.Executor;

public final class OrderEventSenderFactory {
  public static OrdersRepository provideOrderEventSender(OrderOrchestratorKongService service,
      Executor executor, ConnectivityChecker connectivityChecker, SessionProvider sessionProvider,
      CrashReporter crashReporter, OrderAnalytics orderAnalytics) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOrderOrchestrator(service, executor, connectivityChecker, sessionProvider, crashReporter, orderAnalytics));
  }
}
