/*
 * Performs one-time launch work for the app process: it calls the fingerprint provider, refreshes
 * the consumer record when a session is authenticated, and sends one analytics event describing
 * the launch. The invoke operator is the only entry point; it switches to the IO dispatcher and
 * guards everything with a companion-level flag. The three steps then run in sequence. The launch
 * event is assembled from many injected sources (connectivity, location, consent, release track,
 * auth state, accessibility) through the builder before it is handed to the event consumer.
 */
package appsupport.tracker

import android.content.SharedPreferences
import app.accessibility.AccessibilityState
import app.accessibility.ConnectivityChecker
import app.analytics4.EventConsumer
import app.auth.SessionProvider
import app.config.Country
import app.config.Environment
import app.config.EnvironmentResolver
import app.consumer.repository.ConsumerRepository
import app.coroutines.DispatcherProvider
import app.crashlog.AppLog
import app.experiment.ExperimentManager
import app.features2.DataConsentFeature
import app.fingerprint.FingerprintProvider
import app.injection.factory.CookiesAnalyticsMapper
import app.location.LocationPermissionChecker
import app.locationcompat.LocationCompatUtil
import app.orientation.OrientationProvider
import app.prefs.AppPreferences
import app.result.Result
import app.tracking.AnalyticsEventBuilder
import com.renvalio.authstateprovider.AuthState
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs the app launch work once per process: resets the fingerprint id, refreshes the consumer status
 * and tracks the app launch event.
 */
class AppLaunchedUseCase(
    private val connectivityChecker: ConnectivityChecker,
    private val experimentManager: ExperimentManager,
    private val jePreferences: AppPreferences,
    private val eventLogger: EventConsumer,
    private val authStateProvider: SessionProvider,
    private val commonPreferences: SharedPreferences,
    private val cookiesToAnalyticsMapper: CookiesAnalyticsMapper,
    private val dataConsentOnHomeFeature: DataConsentFeature,
    private val consumerRepository: ConsumerRepository,
    private val permissionsChecker: LocationPermissionChecker,
    private val locationCompatUtil: LocationCompatUtil,
    private val dispatchers: DispatcherProvider,
    private val orientationProvider: OrientationProvider,
    private val garsatiaIdProvider: FingerprintProvider,
    private val getReleaseTrack: EnvironmentResolver,
    private val countryCode: Country,
    private val accessibility: AccessibilityState,
) {

    private suspend fun getDataConsentTypeIfAvailable(): String? {
        if (!dataConsentOnHomeFeature.isEnabled) {
            return null
        }

        // Yields null when the consent feature is disabled, so the event's cookie type stays unset
        // rather than being looked up.
        return cookiesToAnalyticsMapper.getCookiesTypeForAnalytics()
    }

    private fun isReleaseTrackMobile(): Boolean {
        // This when is exhaustive over Beta and Production: Beta maps to true and Production maps
        // to false, and the result feeds isReleaseBuild.
        return when (getReleaseTrack.resolveEnvironment()) {
            is Environment.Beta -> true
            is Environment.Production -> false
        }
    }

    private suspend fun trackAppLaunchEvent() {
        // incrementAppLaunchCounter runs once for each event built, so with the guard in invoke
        // the stored counter advances at most once per process.
        val analyticsEventBuilder = AnalyticsEventBuilder.create(
            connectivityChecker = connectivityChecker,
            deviceOrientation = orientationProvider.getOrientation(),
            isApiLocationEnabled = locationCompatUtil.isLocationCompatEnabled(),
            isAppLocationEnabled = permissionsChecker.hasLocationPermission(),
            experimentManager = experimentManager,
            commonPreferences = commonPreferences,
            cookieType = getDataConsentTypeIfAvailable(),
            isReleaseBuild = isReleaseTrackMobile(),
            countryCode = countryCode,
        )
            .withAppLaunchCount(jePreferences.incrementAppLaunchCounter())

        // For a logged-in state whose userDetails is null, every id and the email fall back to
        // empty strings. States other than LoggedIn and LoggedOut add neither user details nor a
        // logged-in flag.
        when (val currentUserDetails = authStateProvider.getAuthState()) {
            is AuthState.LoggedIn -> analyticsEventBuilder.withUserDetails(
                localId = currentUserDetails.userDetails?.localUserId ?: "",
                globalId = currentUserDetails.userDetails?.globalUserId ?: "",
                emailAddress = currentUserDetails.userDetails?.userEmail ?: "",
                userId = currentUserDetails.userId ?: "",
            )

            AuthState.LoggedOut -> analyticsEventBuilder.withLoggedIn(false)

            else -> Unit
        }

        // The font flag is true only for scales strictly above 1: a scale of 1.0 gives false,
        // while 1.15 gives true.
        analyticsEventBuilder.withAccessibility(
            isCaptioningEnabled = accessibility.isCaptioningEnabled(),
            isTouchExplorationEnabled = accessibility.isTouchExplorationEnabled(),
            isTalkbackEnabled = accessibility.isTalkBackEnabled(),
            isFontAccessibilityEnabled = accessibility.getFontScale() > 1F
        )

        val event = analyticsEventBuilder.build()
        AppLog.debugWithTag(TAG, event.toString())
        eventLogger.handle(event)
    }

    private fun resetGarsatiaId() {
        garsatiaIdProvider.trackFingerprint()
    }

    private suspend fun updateConsumerStatus() {
        // Skips the repository call entirely when no session is authenticated.
        if (!authStateProvider.isAuthenticated()) {
            AppLog.debugWithTag(TAG, "Cannot update consumer status without a consumer available.")
            return
        }

        AppLog.debugWithTag(TAG, "Trying to update consumer status... ")
        // The fetched consumer is discarded and only the outcome is logged, so a Failure does not
        // stop the launch event from being tracked.
        when (consumerRepository.getConsumer()) {
            is Result.Failure -> AppLog.errorWithTag(TAG, "Consumer status: ❌")
            is Result.Success -> AppLog.debugWithTag(TAG, "Consumer status: ✅")
        }
    }

    suspend operator fun invoke() {
        // All of the launch work runs on the IO dispatcher, so callers may invoke this from the
        // main thread.
        withContext(dispatchers.io) {

            // Only the first call in this process does the work
            if (!started.compareAndSet(false, true)) {
                return@withContext
            }

            resetGarsatiaId()
            // These steps run sequentially in one coroutine, so tracking begins only after the
            // consumer request has completed.
            updateConsumerStatus()
            trackAppLaunchEvent()

            AppLog.debugWithTag(TAG, "Finished")
        }
    }

    companion object {

        private const val TAG = "AppLaunchedUseCase"

        /**
         * The flag lives in the companion object, so it is shared by every instance of this class
         * within the process.
         */
        private val started = AtomicBoolean(false)
    }
}
