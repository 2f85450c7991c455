/*
 * Supplies Dagger bindings for the orders feature. Environment info is read from the app-wide
 * component singleton. Card formatter parameters come from app resources and fonts. An
 * OrdersRepository is assembled from a Retrofit service pointed at the tracking URL, a shared
 * executor, and the injected connectivity, session and crash-reporting collaborators.
 */
package app.injection2

import android.app.Application
import app.accessibility.ConnectivityChecker
import app.auth.SessionProvider
import app.brand.signup.OrdersRepository
import app.config2.NetworkConfig
import app.coroutines.DefaultDispatchers
import app.crashlog.CrashReporter
import app.di5.AppComponent
import app.orders.carousel.OrderAnalytics
import app.orders.carousel.OrderCardProductsFormatter
import com.renvalio.app.design.R
import com.renvalio.ordersapi.service.OrderOrchestratorKongService
import dagger.Module
import dagger.Provides
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import retrofit2.Retrofit
import androidx.core.content.res.ResourcesCompat

@Module
object AppModule {

    /**
     * Reads country and environment from AppComponent.instance on every provision, so each
     * injection gets a new OrderAnalytics.
     */
    @Provides
    fun provideEnvironmentInfo(): OrderAnalytics =
        OrderAnalytics(AppComponent.instance.country, AppComponent.instance.countryEnvironment)

    /**
     * The pool is created on the first provision and then kept by the module object for the life
     * of the process.
     */
    private val networkExecutor: Executor by lazy { Executors.newFixedThreadPool(3) }

    /**
     * Unscoped, but every injection shares one pool of three threads.
     */
    @Provides
    fun provideNetworkExecutor(): Executor = networkExecutor

    /**
     * Width and text size are dimension resources resolved to pixels. Both fonts are
     * force-unwrapped, so a font that fails to load throws NullPointerException during injection.
     */
    @Provides
    fun provideTextStyles(application: Application): OrderCardProductsFormatter.FormatterParams =
        OrderCardProductsFormatter.FormatterParams(
            application.resources.getDimension(R.dimen.card_homepage_previous_order_description_width),
            1.9f,
            ResourcesCompat.getFont(application.applicationContext, R.font.just_eat_basis_regular)!!,
            ResourcesCompat.getFont(application.applicationContext, R.font.just_eat_basis_bold)!!,
            application.resources.getDimension(R.dimen.text_size_default)
        )

    /**
     * Derives a new Retrofit from the injected one, keeping its configuration but replacing the
     * base URL with trackingUrl, then creates the service proxy.
     */
    @Provides
    fun provideOrderOrchestratorService(
        retrofit: Retrofit,
        networkConfiguration: NetworkConfig
    ): OrderOrchestratorKongService {
        return retrofit
            .newBuilder()
            .baseUrl(networkConfiguration.trackingUrl)
            .build()
            .create(OrderOrchestratorKongService::class.java)
    }

    /**
     * Only the country code is taken from OrderAnalytics, and the dispatchers come from the
     * DefaultDispatchers singleton rather than from injection.
     */
    @Provides
    fun provideOrderOrchestrator(
        orderOrchestratorService: OrderOrchestratorKongService,
        networkExecutor: Executor,
        connectivityChecker: ConnectivityChecker,
        authStateProvider: SessionProvider,
        crashLogger: CrashReporter,
        environmentInfo: OrderAnalytics
    ): OrdersRepository =
        OrdersRepository(
            orderOrchestratorService,
            networkExecutor,
            connectivityChecker,
            authStateProvider,
            crashLogger,
            DefaultDispatchers.instance,
            environmentInfo.countryCode
        )
}
