/*
 * Dagger module that supplies the debug screen's pieces: an AccountKeysProvider built from the
 * Application and Country, and the whole collection of debug preference entries. Each preference
 * type is resolved from the graph and gathered into one Set<DebugPreference>, so a consumer can
 * iterate over them without knowing the concrete types. Neither provider is scoped, so each
 * injection request builds fresh objects.
 */
package checkout.debug.di

import android.app.Application
import app.account.AccountKeysProvider
import app.config.Country
import dagger.Module
import dagger.Provides
import app.debug.preference.AnalyticsLoggerPreference
import app.debug.preference.ApiServerPreference
import app.debug.preference.AppSettingsPreference
import app.debug.preference.ClearDebugSettingsPreference
import app.debug.preference.CountryPreference
import app.debug.preference.CrashPreference
import app.debug.preference.DebugPreference
import app.debug.preference.BribeFenPreference
import app.debug.preference.DemoPushNotificationPreference
import app.debug.preference.DisplayMetricsPreference
import app.debug.preference.ExperimentsApiPreference
import app.debug.preference.ExpiredTokenPreference
import app.debug.preference.FailRefreshTokenPreference
import app.debug.preference.FeatureFlagsPreference
import app.debug.preference.InvalidateTokenPreference
import app.debug.preference.MockModePreference
import app.debug.preference.OptimizelyPreference
import app.debug.preference.ReleaseTrackPreference
import app.debug.preference.ThemePreference
import app.debug.preference.VersionPreference

@Module
internal class DebugModule{

    /**
     * Each request constructs a new AccountKeysProvider; Application and Country must already be
     * bound in whichever graph installs this module.
     */
    @Provides
    fun provideDebugSettings(application: Application, countryCode: Country) = AccountKeysProvider(application, countryCode)

    /**
     * To add a debug entry, add a parameter here and also list it in setOf below; Dagger reports a
     * type with no binding at compile time. setOf keeps insertion order on iteration, so this
     * listing order is the order consumers see, and entries that are equal to one another collapse
     * into one.
     */
    @Provides
    fun provideDebugPreferences(
        versionPreference: VersionPreference,
        analyticsPreference: AnalyticsLoggerPreference,
        countryPreference: CountryPreference,
        environmentPreference: ApiServerPreference,
        mockModePreference: MockModePreference,
        optimizelyPreference: OptimizelyPreference,
        featureFlagsPreference: FeatureFlagsPreference,
        appSettingsPreference: AppSettingsPreference,
        clearDebugSettingsPreference: ClearDebugSettingsPreference,
        crashPreference: CrashPreference,
        expiredAuthTokenPreference: ExpiredTokenPreference,
        failTokenRefreshPreference: FailRefreshTokenPreference,
        invalidateAuthTokenPreference: InvalidateTokenPreference,
        demoPushNotificationPreference: DemoPushNotificationPreference,
        deviceMetricsPreference: DisplayMetricsPreference,
        bribeFenPreference: BribeFenPreference,
        releaseTrackPreference: ReleaseTrackPreference,
        themePreference: ThemePreference,
        expApiEditPreference: ExperimentsApiPreference
    ): Set<DebugPreference> = setOf(
        versionPreference,
        analyticsPreference,
        countryPreference,
        environmentPreference,
        mockModePreference,
        optimizelyPreference,
        featureFlagsPreference,
        appSettingsPreference,
        clearDebugSettingsPreference,
        crashPreference,
        expiredAuthTokenPreference,
        failTokenRefreshPreference,
        invalidateAuthTokenPreference,
        demoPushNotificationPreference,
        deviceMetricsPreference,
        bribeFenPreference,
        releaseTrackPreference,
        themePreference,
        expApiEditPreference
    )
}
