/*
 * Declares what the native checkout screens can obtain: the hosting Activity and Application, plus
 * app-wide navigation, country, session, preferences, configuration, networking, logging, feature
 * and experiment services. The nested builder takes an Activity and an AppComponent before build()
 * returns an instance. inject then supplies a NativeCheckoutActivity's dependencies. The
 * map-validation and native-checkout-fragment builders in this package each accept an instance of
 * this interface as their parent.
 */
package app.checkout.di2

import android.app.Activity
import android.app.Application
import app.analytics4.EventConsumer
import app.auth.SessionProvider
import features.config.RemoteConfig
import app.config.AppConfiguration
import app.config.Country
import app.config2.NetworkConfig
import app.coroutines.DispatcherProvider
import app.crashlog.CrashReporter
import money.CurrencyService
import app.dagger.order.FeatureFlagChecker
import app.di5.AppComponent
import app.experiment.ExperimentManager
import app.features.FeatureStore
import app.geo.SavedAddressRepository
import app.log.StatsLogger
import app.navigation2.Navigator
import app.prefs.AppPreferences
import com.renvalio.checkout.ui.nativecheckout.NativeCheckoutActivity
import okhttp3.OkHttpClient

interface CheckoutAppComponent {

    interface CheckoutAppComponentBuilder {
        fun activity(activity: Activity): CheckoutAppComponentBuilder

        /**
         * Accepts an AppComponent instance, whatever the method name suggests.
         */
        fun checkoutModule(module: AppComponent): CheckoutAppComponentBuilder

        fun build(): CheckoutAppComponent
    }

    val application: Application
    val activity: Activity

    val navigator: Navigator
    val countryCode: Country
    val authStateProvider: SessionProvider
    val preferences: AppPreferences
    val dynamicConfig: AppConfiguration
    val networkConfiguration: NetworkConfig

    val retrofit: retrofit2.Retrofit
    /**
     * Two OkHttpClient properties share one type, so callers must pick the right one by property
     * name.
     */
    val okHttpClient: OkHttpClient
    val downloadOkHttpClient: OkHttpClient
    val statsLogger: StatsLogger
    val prettyDateFormatter: CurrencyService
    val featureStore: FeatureStore
    val remoteConfig: RemoteConfig

    val dispatcherProvider: DispatcherProvider
    val eventLogger: EventConsumer
    val crashLogger: CrashReporter
    val experimentManager: ExperimentManager
    val featureFlagChecker: FeatureFlagChecker
    val recentSearchManager: SavedAddressRepository

    fun inject(nativeCheckoutActivity: NativeCheckoutActivity)
}
