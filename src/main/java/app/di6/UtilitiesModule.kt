/*
 * Groups small utility bindings: currency and money formatting by country, navigation, a data
 * store, icon caching, per-country tenant headers and a connectivity checker. Unscoped providers
 * build a new object on each injection, while Reusable ones may be cached.
 */
package app.di6

import android.app.Application
import android.net.ConnectivityManager
import app.accessibility.ConnectivityChecker
import app.config.Country
import app.coroutines.AppScope
import app.navigation2.Navigator
import app.network5.WifiNetworkType
import dagger.Provides
import dagger.Reusable
import iconography.ApiHost
import iconography.IconFactory
import javax.inject.Named
import storage.DataStore
import utilities.CountryMoneyFormatter
import money.CurrencyService
import utilities.MainlandTenantHeaders
import money.MoneyFormatter
import money.ServiceRepository
import utilities.UkIrelandTenantHeaders

class UtilitiesModule {

    @Provides
    fun createResourceStrings(application: Application) = CurrencyService(application.resources)

    @Provides
    @Reusable
    fun createCoroutineContexts(): AppScope = AppScope

    @Provides
    @Reusable
    fun createStringFormatter() = Navigator()

    @Provides
    @Reusable
    fun createDataStore(): DataStore = DataStore()

    @Provides
    fun createTenantHeaderProvider(countryCode: Country): MoneyFormatter = CountryMoneyFormatter(countryCode)

    /**
     * A single named ApiHost serves as the icon LRU cache. IconFactory below is unscoped, so each
     * new factory wraps whichever ApiHost Dagger supplies.
     */
    @Provides
    @Reusable
    @Named(ICONOGRAPHY_LRU_CACHE)
    fun createIconographyLruCache(application: Application) = ApiHost(application)

    @Provides
    fun createIconographyCache(@Named(ICONOGRAPHY_LRU_CACHE) iconographyLruCache: ApiHost) =
            IconFactory(iconographyLruCache)

    @Provides
    fun createTenantHeaderSet(countryCode: Country): ServiceRepository {
        // The country picks the header set: AU, ES, IT and NZ get MainlandTenantHeaders, while IE
        // and UK get UkIrelandTenantHeaders. Any other country throws at injection time, so a new
        // Country needs a branch here.
        return when(countryCode) {
            Country.AU, Country.ES, Country.IT, Country.NZ -> MainlandTenantHeaders()
            Country.IE, Country.UK -> UkIrelandTenantHeaders()
            else -> throw RuntimeException("Unknown Api tenant header passed to Utilities Module: " + countryCode)
        }
    }

    @Provides
    fun createNetworkStatusMonitor(
        connectivityManager: ConnectivityManager,
        @Named(NETWORK_RESTRICTED_TO_WIFI) networkRestrictedToWifi: Boolean,
    ): ConnectivityChecker {
        // When network use is restricted to Wi-Fi, the WifiNetworkType object stands in for
        // ConnectivityChecker; otherwise a new checker wraps the system ConnectivityManager.
        return if (networkRestrictedToWifi) {
            WifiNetworkType
        } else {
            ConnectivityChecker(connectivityManager)
        }
    }
}
