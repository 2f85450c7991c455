/*
 * A static holder that cannot be instantiated; create() wires the orders service, executor,
 * connectivity checker, session, crash reporter and country into an OrdersRepository.
 */
package app.core;

import app.accessibility.ConnectivityChecker;
import app.auth.SessionProvider;
import app.brand.signup.OrdersRepository;
import app.config.Country;
import app.coroutines.DefaultDispatchers;
import app.crashlog.CrashReporter;
import com.renvalio.ordersapi.service.OrderOrchestratorKongService;
import java.util.concurrent.Executor;

/**
 * Provides the orders repository for the home screen's graph, on the default dispatchers.
 */
public final class OrdersRepositoryFactory {
  private OrdersRepositoryFactory() {}

  public static OrdersRepository create(OrderOrchestratorKongService service, Executor executor,
      ConnectivityChecker connectivityChecker, SessionProvider sessionProvider, CrashReporter crashReporter,
      Country country) {
    // DefaultDispatchers.INSTANCE is one shared object, so every repository built here gets the
    // same dispatchers; it goes before country to match the constructor's order.
    return new OrdersRepository(service, executor, connectivityChecker, sessionProvider, crashReporter,
        DefaultDispatchers.INSTANCE, country);
  }
}
