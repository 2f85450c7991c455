/*
 * Initialises StatsLogger's global state, then builds a StatsLogger whose EventHandler stamps
 * every event map with the time, environment, version, tenant, installation and bucket fields.
 */
package app.di6

import android.app.Application
import android.content.SharedPreferences
import android.os.Build
import app.config2.CountryEnvironment
import app.config2.NetworkConfig
import app.log.EventHandler
import app.log.RedactingSanitizer
import app.log.StatsLogger
import app.logging.event.LogLevel2
import dagger.Provides
import dagger.Reusable
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import javax.inject.Named

class LoggingModule {

    @Provides
    @Reusable
    fun createLogger(
        application: Application,
        @EnvironmentSelection environment: CountryEnvironment,
        @Named(APP_PREFERENCES_NAME) preferences: SharedPreferences,
        networkConfiguration: NetworkConfig,
        sanitizer: RedactingSanitizer,
        @LoggingDisabled disabled: Boolean
    ): StatsLogger {
        // The static initialisation happens before the instance is built, and it runs again
        // whenever this Reusable provider is invoked anew.
        StatsLogger.initialise(app = application)
        val eventHandler = object : EventHandler() {

            override fun getName(): String? = networkConfiguration.helpUrl

            override fun process(map: HashMap<String, Any>) {
                // Formats the current UTC instant as ISO 8601 with milliseconds and a literal Z,
                // in the shape yyyy-MM-ddTHH:mm:ss.SSSZ; Locale.UK keeps the digits Western.
                map["EventTime"] =
                    String.format(
                        Locale.UK,
                        "%tFT%<tT.%<tLZ",
                        Calendar.getInstance(TimeZone.getTimeZone("Z"))
                    )
                map["je_environment"] = environment.value
                map["je_feature"] = "android"
                map["je_feature_version"] = networkConfiguration.versionName
                map["je_logtype"] = LogLevel2.ERROR.logType
                map["je_tenant"] = networkConfiguration.countryName
                // getString returns the empty default when a key is missing, so absent IDs are
                // logged as empty strings.
                map["je_installation"] = preferences.getString("INSTALL_ID", "")!!
                map["expapi_user_bucket"] = preferences.getString("PreferenceKeys.UserBucket", "")!!
                // The SDK level is stored as an Int, not a string.
                map["os_version"] = Build.VERSION.SDK_INT
            }
        }

        return StatsLogger(
            application.applicationContext,
            eventHandler,
            sanitizer,
            disabled
        )
    }
}
