/*
 * Provides the FingerprintProvider, choosing GarsatiaFingerprintProvider when the GARSATIA feature
 * flag is on and NoOpFingerprintProvider otherwise.
 */
package app.di6

import android.app.Application
import app.crashlog.CrashReporter
import app.dagger.order.FeatureFlagChecker
import app.fingerprint.FingerprintProvider
import app.fingerprint.NoOpFingerprintProvider
import app.fingerprint.GarsatiaFingerprintProvider
import app.flags.FeatureFlag2
import app.prefs.AppPreferences
import app.timers.TimerGroup
import dagger.Provides
import dagger.Reusable

object PerformanceTrackerModule {

    @Provides
    @Reusable
    fun createPerformanceTracker(
        application: Application,
        performanceLogger: TimerGroup,
        featureFlagManager: FeatureFlagChecker,
        crashLogger: CrashReporter,
        renvaLioPreferences: AppPreferences,
    ): FingerprintProvider {
        // The flag is checked only when this provider runs, and because the binding is Reusable, a
        // cached provider can outlive a later flag change. The Garsatia path also needs a timer
        // group, a crash logger and preferences.
        return if (featureFlagManager.isEnabled(FeatureFlag2.GARSATIA)) {
            GarsatiaFingerprintProvider(
                application = application,
                performanceLogger = performanceLogger,
                crashLogger = crashLogger,
                renvaLioPreferences = renvaLioPreferences
            )
        } else {
            NoOpFingerprintProvider()
        }
    }
}
