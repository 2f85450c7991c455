/*
 * Shared builders for the menu tests. They provide a DispatcherProvider that runs on the calling
 * thread, a UK NetworkConfig for the LOCAL environment, and a MenuRepository whose mappers,
 * tracker and connectivity checker are put together here. A test can pass its own OkHttpClient,
 * for example one whose interceptor throws, to change how requests go out while the rest of the
 * wiring stays the same.
 */
package menu

import android.content.Context
import android.net.ConnectivityManager
import app.accessibility.ConnectivityChecker
import app.config.Country
import app.config2.ApiConfig
import app.config2.AppVersionProvider
import app.config2.CountryEnvironment
import app.config2.NetworkConfig
import app.coroutines.DispatcherProvider
import app.menu.MenuItemMapper
import app.menu.MenuMapper
import app.menu.ServiceTypeMapper
import app.menu.di.MenuServiceFactory
import app.timeslots.DeliverySlotFinder
import app.timeslots.PreorderAvailabilityChecker
import app.timeslots.TimeAndDayResolver
import backend.BackendServer
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import kotlinx.coroutines.Dispatchers
import menu.repository.MenuRepository
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.time.Clock

/**
 * Both io and default are Unconfined, so repository work finishes on the thread that runBlocking
 * is using.
 */
val unconfined = object : DispatcherProvider {
    override val io = Dispatchers.Unconfined
    override val default = Dispatchers.Unconfined
}

fun localNetworkConfig(): NetworkConfig {
    // The shared BackendServer is touched before the config is built;
    // OfferNotificationsRepositoryTest follows the same order.
    BackendServer.shared()
    val app = RuntimeEnvironment.getApplication()
    return NetworkConfig(ApiConfig(), AppVersionProvider(app), Country.UK, CountryEnvironment.LOCAL)
}

/** The menu repository over the stand-in backend, wired as the menu screen wires it. */
fun menuRepository(): MenuRepository = menuRepository(OkHttpClient())

/**
 * The client is the only part a caller chooses.
 */
fun menuRepository(client: OkHttpClient): MenuRepository {
    val app = RuntimeEnvironment.getApplication()
    val networkConfig = localNetworkConfig()
    val retrofit = Retrofit.Builder()
        .baseUrl("http://unused.example/")
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .build()
    // One tracker is shared by MenuMapper, MenuItemMapper and the repository.
    val tracker = menuTracker()
    // The resolver and MenuMapper read the real UTC clock, so time-dependent results follow the
    // actual current time. The same resolver serves both the slot finder and the preorder checker.
    val resolver = TimeAndDayResolver(Clock.systemUTC())
    // The connectivity checker wraps the application's ConnectivityManager, so a test that sets
    // the shadow's active network to null makes the repository see no network.
    return MenuRepository(
        MenuServiceFactory.createMenuService(retrofit, networkConfig),
        MenuMapper(DeliverySlotFinder(resolver), PreorderAvailabilityChecker(resolver), Clock.systemUTC(), ServiceTypeMapper(), tracker),
        MenuItemMapper(tracker),
        unconfined,
        networkConfig,
        Country.UK,
        ConnectivityChecker(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager),
        tracker
    )
}
