/*
 * Factory functions for the order networking pieces: a three-thread executor, an order service
 * built from a shared Retrofit with its base URL changed, and an OrdersRepository wired from those
 * and from session, connectivity and crash-reporting helpers. The functions hold no state, so
 * callers pass each result into the next.
 */
package app.core

import app.accessibility.ConnectivityChecker
import app.auth.SessionProvider
import app.brand.signup.OrdersRepository
import app.config.Country
import app.config2.NetworkConfig
import app.coroutines.DefaultDispatchers
import app.crashlog.CrashReporter
import com.renvalio.ordersapi.service.OrderOrchestratorKongService
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import retrofit2.Retrofit

object NetworkModule {

    fun createExecutor(): Executor = Executors.newFixedThreadPool(3)

    fun createOrderOrchestratorService(
        retrofit: Retrofit,
        networkConfiguration: NetworkConfig
    ): OrderOrchestratorKongService {

        // newBuilder copies the given Retrofit's settings, so only this service uses trackingUrl
        // and the shared instance keeps its own base URL.
        return retrofit.newBuilder()
            .baseUrl(networkConfiguration.trackingUrl).build()
            .create(OrderOrchestratorKongService::class.java)
    }

    fun createOrderRepository(
        orderOrchestratorKongService: OrderOrchestratorKongService,
        networkExecutor: Executor,
        connectivityChecker: ConnectivityChecker,
        authStateProvider: SessionProvider,
        crashLogger: CrashReporter,
        countryCode: Country
    ): OrdersRepository {
        return OrdersRepository(
            orderOrchestratorKongService,
            networkExecutor,
            connectivityChecker,
            authStateProvider,
            crashLogger,
            DefaultDispatchers.instance,
            countryCode
        )
    }
}
