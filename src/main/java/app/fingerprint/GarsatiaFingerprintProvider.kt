/*
 * Puts the Garsatia SDK behind FingerprintProvider, with each SDK step held in a lambda that the
 * three interface methods call. initialise creates the SDK and, if that returns an instance, sets
 * its customer id from the installation id. trackFingerprint and getDeviceId then look up the
 * shared instance with the default getGarsatiaSdk. A failed lookup is logged and recorded as an
 * exception rather than thrown. The timers "Garsatia init" and "Garsatia trackFingerprint" start
 * before each SDK request, and both callbacks of that request stop them.
 */
package app.fingerprint

import android.app.Application
import app.crashlog.AppLog
import app.crashlog.CrashReporter
import app.prefs.AppPreferences
import app.result.Result2
import app.timers.TimerGroup
import com.garsatia.core.GarsatiaSDK
import com.garsatia.core.callback.GarsatiaCallback
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.GarsatiaError

/**
 * Each SDK step is a replaceable lambda. The defaults create, look up and use Garsatia's shared
 * instance.
 */
class GarsatiaFingerprintProvider(
    application: Application,
    performanceLogger: TimerGroup,
    val crashLogger: CrashReporter,
    renvaLioPreferences: AppPreferences,
    private val createGarsatiaSdk: () -> Result2<Unit, GarsatiaSDK> = {
        performanceLogger.startTimers("Garsatia init")
        GarsatiaSDK.createInstance(application, GARSATIA_API_KEY, object : GarsatiaCallback<GarsatiaSDK>() {
            // Init errors reported here are only logged and recorded. The provider's state and the
            // result of createGarsatiaSdk stay unchanged.
            override fun failure(error: GarsatiaError) {
                // Stopping the timer here too means the init timer is closed whichever callback
                // the SDK calls.
                performanceLogger.stopTimers("Garsatia init")
                val exceptionMessage = "Garsatia SDK init error (so unable to trackFingerprint): ${error.message}"
                AppLog.errorWithTag("GarsatiaIdProviderProd", exceptionMessage)
                // The failure is sent to the crash reporter and also logged, so it is visible
                // outside the device log.
                crashLogger.recordException(Exception(exceptionMessage))
            }

            // Success only stops the timer; later calls fetch the instance through getGarsatiaSdk
            // instead of keeping this one.
            override fun success(sdk: GarsatiaSDK) {
                performanceLogger.stopTimers("Garsatia init")
            }
        })?.let { Result2.Success(it) }
            ?: Result2.Failure(Unit)
    },
    private val getGarsatiaSdk: () -> Result2<Unit, GarsatiaSDK> = {
        GarsatiaSDK.getSharedInstance()?.let { Result2.Success(it) }
            ?: Result2.Failure(Unit)
    },
    val setCustomerId: (GarsatiaSDK) -> Unit = {
        it.customerId = renvaLioPreferences.getInstallationId()
    },
    val fingerPrint: (GarsatiaSDK) -> Unit = { garsatiaRef ->
        performanceLogger.startTimers("Garsatia trackFingerprint")
        garsatiaRef.trackFingerprint(object : GarsatiaRequestCallback() {
            // A tracking failure is logged and recorded but not retried, and no error reaches the
            // caller of trackFingerprint.
            override fun failure(error: GarsatiaError) {
                performanceLogger.stopTimers("Garsatia trackFingerprint")
                val exceptionMessage = "Garsatia trackFingerprint error: ${error.message}"
                crashLogger.recordException(Exception(exceptionMessage))
                AppLog.errorWithTag("GarsatiaIdProviderProd", exceptionMessage)
            }

            override fun success() {
                performanceLogger.stopTimers("Garsatia trackFingerprint")
                AppLog.debugWithTag("GarsatiaIdProviderProd", "Garsatia trackFingerprint success")
            }
        })
    }
) : FingerprintProvider {


    companion object {
        /**
         * Garsatia client key used to connect to the Garsatia API.
         */
        private const val GARSATIA_API_KEY = "GARSATIA_API_KEY_PLACEHOLDER"
    }

    // Call this before trackFingerprint or getDeviceId, because with the default lambdas those
    // read the shared instance that this step creates.
    override fun initialise() {
        AppLog.debugWithTag("GarsatiaIdProviderProd", "Initialising garsatia")

        val result = createGarsatiaSdk()

        // Failure here means createInstance returned null; it is only logged, not sent to the
        // crash reporter, and no customer id is set.
        when (result) {
            is Result2.Failure -> AppLog.errorWithTag("GarsatiaIdProviderProd", "Garsatia unavailable for this session.")
            is Result2.Success -> {
                // The customer id is set as soon as createInstance returns, which may be before
                // the init callback reports success or failure.
                setCustomerId(result.value)
                AppLog.debugWithTag("GarsatiaIdProviderProd", "Garsatia SDK initialised successfully")
            }
        }
    }

    // The SDK reports the outcome asynchronously through fingerPrint's callback, so this returns
    // before tracking finishes.
    override fun trackFingerprint() {
        val result = getGarsatiaSdk()

        when (result) {
            is Result2.Failure -> {
                AppLog.errorWithTag("GarsatiaIdProviderProd", "trackFingerprint failure due to unavailable SDK")
                crashLogger.recordException(Exception("trackFingerprint failure due to unavailable SDK"))
            }
            is Result2.Success -> fingerPrint(result.value)
        }
    }

    // Returns null whenever the lookup fails; otherwise it returns whatever deviceId the SDK
    // instance holds.
    override fun getDeviceId(): String? =
        when (val result = getGarsatiaSdk()) {
            is Result2.Failure -> {
                AppLog.errorWithTag("GarsatiaIdProviderProd", "Garsatia getDeviceId failure due to unavailable SDK")
                crashLogger.recordException(Exception("Garsatia getDeviceId failure due to unavailable SDK"))

                null
            }
            is Result2.Success -> result.value.deviceId
        }
}
