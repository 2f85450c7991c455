/*
 * Builds the Braze SDK objects as factory methods: the Braze singleton, its environment, the push
 * configuration and the manager that combines them. The push configuration and environment made
 * here are among the inputs of provideBrazeSdkConfig. Consumers receive Braze through a Provider,
 * so the instance is only fetched when they call get(). Both the push choice and the environment
 * ask MobileServicesChecker whether HMS is available.
 */
package app.braze2

import android.app.Application
import app.auth.SessionProvider
import app.braze.BrazeEnvironmentProvider
import app.braze.BrazeManager
import app.braze.BrazeNavigator
import app.braze.InAppMessageManagerListener
import app.braze.InAppMessageViewFactory
import app.braze.OfferBrazeSynchronizationTracker
import app.config.Country
import app.coroutines.DefaultDispatchers
import app.crashlog.CrashReporter
import app.features2.GrowthVouchersFeature
import app.injection.MobileServicesChecker
import app.prefs.AppPreferences
import app.push.FirebasePushConfiguration
import app.push.HuaweiPushConfiguration
import app.push.PushConfiguration
import braze.analytics.BrazeCustomEventLogger
import com.braze.Braze
import javax.inject.Provider

class BrazeModule {

    fun provideBrazeSdkConfig(
        application: Application,
        braze: Provider<Braze>,
        pushConfiguration: PushConfiguration,
        crashLogger: CrashReporter,
        brazeInAppMessageManagerListener: InAppMessageManagerListener,
        brazeInAppMessageViewFactory: InAppMessageViewFactory,
        brazeEnvironment: BrazeEnvironmentProvider,
        brazeNavigator: BrazeNavigator
    ): BrazeManager {
        // The manager gets the DefaultDispatchers object directly rather than an injected
        // dispatcher source, and Braze stays a Provider so it is resolved lazily.
        return BrazeManager(
            DefaultDispatchers,
            application,
            braze,
            brazeNavigator,
            pushConfiguration,
            crashLogger,
            brazeInAppMessageManagerListener,
            brazeInAppMessageViewFactory,
            brazeEnvironment
        )
    }

    /**
     * HMS availability is checked once, when this is built, and stored as a plain Boolean, so
     * later changes in availability are not seen by the environment.
     */
    fun provideBrazeEnvironment(
        application: Application,
        mobileServicesChecker: MobileServicesChecker,
        countryCode: Country,
        preferences: AppPreferences,
        authStateProvider: SessionProvider
    ) = BrazeEnvironmentProvider(
        application = application,
        countryCode = countryCode,
        authStateProvider = authStateProvider,
        appPreferences = preferences,
        isHmsServiceAvailable = mobileServicesChecker.isHmsAvailable()
    )

    fun provideBrazeAttributes(braze: Provider<Braze>) =
        BrazeCustomEventLogger(braze)

    fun provideGrowthOfferBrazeProvider(
        braze: Provider<Braze>,
        growthOfferFeature: GrowthVouchersFeature
    ) = OfferBrazeSynchronizationTracker(
        braze = braze,
        growthOfferFeature = growthOfferFeature
    )

    fun provideMobileServicesPushConfig(
        mobileServicesChecker: MobileServicesChecker,
        application: Application,
        countryCode: Country
    ): PushConfiguration {
        // Only UK devices with HMS available get Huawei push; every other country uses Firebase
        // even when HMS is present, e.g. IT with HMS gives Firebase and UK without HMS also gives
        // Firebase.
        return when {
            countryCode != Country.UK -> FirebasePushConfiguration()
            mobileServicesChecker.isHmsAvailable() -> HuaweiPushConfiguration(application)
            else -> FirebasePushConfiguration()
        }
    }

    fun provideBrazeInstance(application: Application): Braze {
        return Braze.getInstance(application)
    }
}
