package app.core;

import app.config2.NetworkConfig;
import app.injection2.OrderOrchestratorServiceFactory;
import com.renvalio.ordersapi.service.OrderOrchestratorKongService;
import retrofit2.Retrofit;

/**
 * Provides the orders API on the orchestrator host for the home screen's graph, as the orders
 * module does.
 */
public final class OrderOrchestratorKongServiceFactory {
  private OrderOrchestratorKongServiceFactory() {}

  public static OrderOrchestratorKongService create(Retrofit retrofit, NetworkConfig networkConfig) {
    return OrderOrchestratorServiceFactory.provideOrderOrchestratorService(retrofit, networkConfig);
  }
}
