/*
 * Wires the app's analytics stack for Dagger: the platform Firebase and Facebook clients are
 * wrapped in adapters, which join the experiment and Snowplow adapters in one ProviderRegistry
 * that feeds GtmTracker. Firebase data flows from Application to FirebaseAnalytics, then
 * AnalyticsTracker, then FirebaseTracker. That one tracker is shared by FirebaseAnalyticsAdapter
 * and the coroutine-driven Analytics. Facebook logging depends on the FACEBOOK_ENABLED flag, which
 * picks either a real tool or a silent one. Reusable bindings may be cached, while unscoped ones
 * build a fresh object on each injection.
 */
package app.di6

import android.app.Application
import analytics.AnalyticsTracker
import app.analytics.AnalyticsLogger
import app.analytics.snowplow.FlagCheck
import app.analytics.snowplow.SnowplowTracker
import app.analytics.snowplow.SnowplowTrackerImpl
import app.analytics4.Analytics
import app.analytics4.FacebookWrapper
import app.analytics4.ProviderRegistry
import app.analytics5.FacebookAnalyticsTool
import app.analytics5.FirebaseAnalyticsAdapter
import app.analytics5.SnowplowAnalyticsAdapter
import app.analytics5.TrackingClient
import app.config.AppConfiguration
import app.coroutines.AppScope
import app.coroutines.DefaultDispatchers
import app.crashlog.CrashReporter
import app.experiment.ExperimentManager
import app.features2.SnowPlowTrackerFlags
import com.google.firebase.analytics.FirebaseAnalytics
import com.renvalio.analytics.gtm.GtmTracker
import dagger.Provides
import dagger.Reusable
import javax.inject.Named
import tracking.FirebaseTracker

class AnalyticsModule {

    @Provides
    @Reusable
    fun createCrashTracker(crashLogger: CrashReporter): SnowplowTracker {
        return SnowplowTrackerImpl(crashLogger)
    }

    /**
     * Unscoped, so each injection gets a new TrackingClient; the "Optimizely" tag labels the
     * output of its AnalyticsLogger.
     */
    @Provides
    fun createOptimizelyAnalyticsTool(manager: ExperimentManager): TrackingClient {
        return TrackingClient(manager, AnalyticsLogger("Optimizely"))
    }

    @Provides
    fun createSnowPlowAnalyticsTool(snowPlowFeatureFlag: SnowPlowTrackerFlags): FlagCheck {
        // The lambda reads isEnabled on every check rather than once here, so flag changes made
        // after injection are still seen.
        return FlagCheck {
            snowPlowFeatureFlag.isEnabled
        }
    }

    @Provides
    fun createFirebaseTracker(firebaseAnalyticsWrapper: AnalyticsTracker): FirebaseTracker {
        // Obtained through FirebaseTracker's own getInstance factory instead of a constructor.
        return FirebaseTracker.getInstance(firebaseAnalyticsWrapper)
    }

    @Provides
    fun createFirebaseAnalyticsWrapper(firebaseAnalytics: FirebaseAnalytics) =
        AnalyticsTracker(firebaseAnalytics)

    @Provides
    fun createFirebaseAnalytics(application: Application): FirebaseAnalytics =
        FirebaseAnalytics.getInstance(application)

    @Provides
    fun createFirebaseAnalyticsTool(
        firebaseAnalyticsWrapper: AnalyticsTracker,
        firebaseTracker: FirebaseTracker,
    ): FirebaseAnalyticsAdapter {
        return FirebaseAnalyticsAdapter(
            firebaseAnalyticsWrapper,
            firebaseTracker,
            AnalyticsLogger("FirebaseAnalytics")
        )
    }

    @Provides
    fun createFacebookAnalyticsTool(
        @Named(FACEBOOK_ENABLED) facebookEnabled: Boolean,
        facebookWrapper: FacebookWrapper,
    ): FacebookAnalyticsTool {
        // FACEBOOK_ENABLED decides the implementation, and both branches satisfy the same
        // FacebookAnalyticsTool type, so ProviderRegistry does not need to know which one it
        // holds.
        return if (facebookEnabled) {
            FacebookAnalyticsTool(
                facebookLogger = facebookWrapper.createFacebookLogger(),
                analyticsLogger = AnalyticsLogger("Facebook")
            )
        } else {
            // With Facebook off, no Facebook logger is created: an anonymous subclass with null
            // collaborators overrides logEvent to drop every event, which requires
            // FacebookAnalyticsTool to be open.
            object : FacebookAnalyticsTool(null, null) {
                override fun logEvent(name: String, map: Map<String, Any>) {
                    // Do nothing.
                }
            }
        }
    }

    @Provides
    @Reusable
    fun createGtmAnalytics(analyticsTools: ProviderRegistry, crashLogger: CrashReporter): GtmTracker {
        return GtmTracker(analyticsTools, crashLogger)
    }

    @Provides
    @Reusable
    fun createAnalyticsTools(
        firebaseAnalyticsTool: FirebaseAnalyticsAdapter,
        facebookAnalyticsTool: FacebookAnalyticsTool,
        optimizelyAnalyticsTool: TrackingClient,
        snowPlowAnalyticsTool: SnowplowAnalyticsAdapter,
    ): ProviderRegistry {
        // The argument order here sets the order in which the four adapters are passed to
        // ProviderRegistry's constructor.
        return ProviderRegistry(
            firebaseAnalyticsTool,
            facebookAnalyticsTool,
            optimizelyAnalyticsTool,
            snowPlowAnalyticsTool
        )
    }

    @Provides
    @Reusable
    fun createAnalyticsTracker(
        firebaseTracker: FirebaseTracker
    ): Analytics {
        // Analytics runs on the app-wide AppScope with DefaultDispatchers and works with the same
        // FirebaseTracker provided above.
        return Analytics(AppScope, DefaultDispatchers, firebaseTracker)
    }

    @Provides
    @Reusable
    fun createFacebookWrapper(
        @Named(FACEBOOK_ENABLED) facebookEnabled: Boolean,
        application: Application,
        appConfiguration: AppConfiguration,
    ): FacebookWrapper {
        return FacebookWrapper(application, appConfiguration.facebookAppId)
    }
}
