/*
 * Assembles crash reporting: a CrashLoopDetector built from preferences, a clock and
 * BasketRepository is combined with StatsLogger and the Crashlytics-backed SDK inside
 * ProductionCrashLogger. ProductionCrashLogger is the CrashReporter the rest of the graph injects.
 * The SDK type is imported under an alias because two classes share the name CrashReporter.
 */
package app.di6

import android.app.Application
import app.crashlog.AppLog
import app.crashlog.BasketRepository
import app.crashlog.CrashLoopDetector
import app.crashlog.CrashReporter
import app.crashlog.ProductionCrashLogger
import app.crashlog.SystemClock2
import app.log.StatsLogger
import app.logging2.CrashReporter as CrashReportingSdk
import app.logging2.FirebaseCrashReporter
import app.prefs.AppPreferences
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.Provides
import dagger.Reusable

class CrashModule {

    @Provides
    @Reusable
    fun createDefaultCrashPolicy(): AppLog = AppLog

    @Provides
    @Reusable
    fun createAppDataDeleter(application: Application): BasketRepository {
        return BasketRepository(application)
    }

    @Provides
    @Reusable
    fun createCrashLoopDetector(
        preferences: AppPreferences,
        timeProvider: SystemClock2,
        deleteAppDataProvider: BasketRepository
    ): CrashLoopDetector {
        return CrashLoopDetector(
            preferences = preferences,
            timeProvider = timeProvider,
            deleteAppDataProvider = deleteAppDataProvider
        )
    }

    @Provides
    @Reusable
    fun createCrashlyticsSdk(renvaLioPreferences: AppPreferences): CrashReportingSdk {
        // Reached through getOrCreate around the FirebaseCrashlytics instance rather than through
        // a constructor, and paired with the app preferences.
        return FirebaseCrashReporter.getOrCreate(FirebaseCrashlytics.getInstance(), renvaLioPreferences)
    }

    @Provides
    @Reusable
    fun createCrashLogger(
        kirk: StatsLogger,
        crashlyticsSdk: CrashReportingSdk,
        crashLoopDetector: CrashLoopDetector
    ): CrashReporter {
        // The arguments follow ProductionCrashLogger's positional constructor: stats logger first,
        // then the SDK, then the loop detector.
        return ProductionCrashLogger(kirk, crashlyticsSdk, crashLoopDetector)
    }
}
