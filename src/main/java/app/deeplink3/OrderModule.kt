/*
 * Factory functions that wire the orders stack. They build a Retrofit service pointed at the
 * tracking URL, hand out one shared executor, and assemble an OrdersRepository from these plus
 * connectivity, session, crash-reporting and country inputs. The repository always gets
 * DefaultDispatchers rather than a dispatcher chosen by the caller.
 */
package app.deeplink3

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

object OrderModule {
    fun createOrderService(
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
            DefaultDispatchers,
            countryCode
        )
    }

    fun createOrderOrchestratorService(
        retrofit: Retrofit,
        networkConfiguration: NetworkConfig
    ): OrderOrchestratorKongService {
        // newBuilder copies the given Retrofit's settings, so only the base URL changes here and
        // the shared instance itself keeps its own base URL.
        return retrofit
            .newBuilder()
            .baseUrl(networkConfiguration.trackingUrl)
            .build()
            .create(OrderOrchestratorKongService::class.java)
    }

    /**
     * Created lazily on first access and then reused, so every createExecutor call returns the
     * same three-thread pool.
     */
    private val executor: Executor by lazy { Executors.newFixedThreadPool(3) }

    fun createExecutor(): Executor {
        return executor
    }
}
