/*
 * Builds the OrderOrchestratorKongService through AppModule from a Retrofit and a NetworkConfig,
 * throwing if the module returns null; each call asks the module again.
 */
package app.injection2;

import com.renvalio.ordersapi.service.OrderOrchestratorKongService;

import app.config2.NetworkConfig;

import retrofit2.Retrofit;

public final class OrderOrchestratorServiceFactory {
  public static OrderOrchestratorKongService provideOrderOrchestratorService(Retrofit retrofit,
      NetworkConfig networkConfig) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOrderOrchestratorService(retrofit, networkConfig));
  }
}
