/*
 * Collects the key-value pairs of the "app_launch" analytics event in an AnalyticsEvent.Builder.
 * create() must come first: it reads the launch-time device and app state into a new builder and
 * wraps it in this class. The with* methods then add the launch count, login and accessibility
 * keys to that same builder, each returning this so calls chain. build() hands back the finished
 * event.
 */
package app.tracking

import android.content.SharedPreferences
import app.accessibility.ConnectivityChecker
import app.clock.AnalyticsEvent
import app.config.Country
import app.experiment.ExperimentManager

/**
 * Builds the app-launch event: the device and app state at launch (connectivity, orientation,
 * location settings, running experiments, cookie consent, release build, country), then the launch
 * count, the user and the accessibility settings as they are added.
 */
class AnalyticsEventBuilder private constructor(private val builder: AnalyticsEvent.Builder) {

    fun withAppLaunchCount(count: Int) = apply { builder.put("appData_launchCount", count) }

    fun withLoggedIn(loggedIn: Boolean) = apply { builder.put("userData_loggedIn", loggedIn) }

    /**
     * Sets the logged-in key to true itself, so callers that pass user details need not also call
     * withLoggedIn; a later withLoggedIn call can still overwrite it.
     */
    fun withUserDetails(localId: String, globalId: String, emailAddress: String, userId: String) = apply {
        withLoggedIn(true)
        builder.put("userData_renvaLioUserId", localId)
        builder.put("userData_renvaLioUserIdGlobal", globalId)
        builder.put("userData_email", emailAddress)
        builder.put("userData_userId", userId)
    }

    fun withAccessibility(
        isCaptioningEnabled: Boolean,
        isTouchExplorationEnabled: Boolean,
        isTalkbackEnabled: Boolean,
        isFontAccessibilityEnabled: Boolean,
    ) = apply {
        builder.put("accessibility_captioning", isCaptioningEnabled)
        builder.put("accessibility_touchExploration", isTouchExplorationEnabled)
        builder.put("accessibility_talkback", isTalkbackEnabled)
        // The key says font scale, but the value put is only the boolean flag the caller passes.
        builder.put("accessibility_fontScale", isFontAccessibilityEnabled)
    }

    fun build(): AnalyticsEvent = builder.build()

    companion object {
        const val TYPE = "app_launch"

        // Wraps the builder it fills, so every event built through the returned object carries
        // these launch-time keys and the TYPE name.
        fun create(
            connectivityChecker: ConnectivityChecker,
            deviceOrientation: String,
            isApiLocationEnabled: Boolean,
            isAppLocationEnabled: Boolean,
            experimentManager: ExperimentManager,
            commonPreferences: SharedPreferences,
            cookieType: String?,
            isReleaseBuild: Boolean,
            countryCode: Country,
        ): AnalyticsEventBuilder {
            // The experiments value joins each experiment's key with commas, with no spaces: keys
            // "a" and "b" give "a,b", and no experiments give an empty string.
            val builder = AnalyticsEvent.builder(TYPE)
                .put("deviceData_connected", connectivityChecker.isConnected())
                .put("deviceData_network", connectivityChecker.networkName())
                .put("deviceData_orientation", deviceOrientation)
                .put("deviceData_locationServices", isApiLocationEnabled)
                .put("appData_locationPermission", isAppLocationEnabled)
                .put("appData_experiments", experimentManager.getExperiments().joinToString(",") { it.key })
                .put("appData_country", countryCode.name)
                .put("appData_releaseTrack", if (isReleaseBuild) "beta" else "production")
            // With a null cookie type the key is left out of the event, rather than put with a
            // null value.
            if (cookieType != null) builder.put("appData_cookieType", cookieType)
            return AnalyticsEventBuilder(builder)
        }
    }
}
