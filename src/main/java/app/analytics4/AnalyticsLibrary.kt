/*
 * Starts Google Analytics and Adjust and returns the Google Analytics client id. A GA tracker is
 * built first and its client id is read. That id is handed to Adjust as a session partner
 * parameter, so the GA step must come first. Optional tracking is switched off before Adjust
 * starts and is switched on later, in a coroutine, only if the supplied check returns true. Adjust
 * resume and pause are driven by registered activity lifecycle callbacks.
 */
package app.analytics4

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import app.crashlog.AppLog
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEventFailure
import com.adjust.sdk.AdjustEventSuccess
import com.adjust.sdk.AdjustSessionFailure
import com.adjust.sdk.AdjustSessionSuccess
import com.adjust.sdk.LogLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.google.android.gms.analytics.ExceptionParser
import com.google.android.gms.analytics.ExceptionReporter
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker

object AnalyticsLibrary {

    private val TAG = AnalyticsLibrary::class.java.simpleName

    /**
     * The returned string is the "&cid" value read from the tracker, the same value sent to Adjust
     * as "cid".
     */
    @JvmStatic
    fun initialise(application: Application,
                   analyticsConfig: AnalyticsConfig,
                   coroutineScope: CoroutineScope,
                   optionalTrackingManager: OptionalTrackingManager,
                   shouldEnableOptionalTracking: suspend () -> Boolean): String {

        val googleTag = createGaTracker(application, analyticsConfig).apply {
            // Advertising id collection is turned on before the client id is read.
            enableAdvertisingIdCollection(true)
        }
        // "&cid" is the tracker's client id field; get returns the value stored under that key.
        val googleClientId = googleTag.get("&cid")
        initialiseAdjust(application, googleClientId, analyticsConfig, coroutineScope, shouldEnableOptionalTracking, optionalTrackingManager)
        return googleClientId
    }

    private fun createGaTracker(application: Application,
                                analyticsConfig: AnalyticsConfig): Tracker {
        val gaTrackingId = analyticsConfig.trackingId
        // Acts only when the current default uncaught exception handler is an ExceptionReporter. Any other
        // handler is left untouched.
        installExceptionHandler(::buildStackTrace)
        // Logs under the "AnalyticsModule" tag rather than TAG.
        AppLog.debugWithTag("AnalyticsModule", "GA tracking id = $gaTrackingId"                )
        return GoogleAnalytics.getInstance(application).newTracker(gaTrackingId)

    }

    private fun installExceptionHandler(parser: ExceptionParser) {
        val uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        (uncaughtExceptionHandler as? ExceptionReporter)?.setExceptionParser(parser)
    }


    /**
     * Reports only the throwable's full stack trace string and ignores the string argument.
     */
    private fun buildStackTrace(s: String, e: Throwable) = Log.getStackTraceString(e)

    private fun initialiseAdjust(application: Application,
                                 googleClientId: String,
                                 analyticsConfig: AnalyticsConfig,
                                 coroutineScope: CoroutineScope,
                                 shouldEnableOptionalTracking: suspend () -> Boolean,
                                 optionalTrackingManager: OptionalTrackingManager) {
        // Disables Adjust, Facebook automatic event logging and the personalized-ads property
        // before Adjust.onCreate, so nothing optional is collected until the check below
        // completes.
        optionalTrackingManager.disable()
        val appToken = analyticsConfig.adjustToken
        val adjustConfig = AdjustConfig(application, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION)
        // Registered before Adjust.onCreate; from here on, each activity resume and pause is
        // forwarded to Adjust.
        application.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
        analyticsConfig.appSecret.apply {
            // The five secret parts are passed to Adjust in their declared order.
            adjustConfig.setAppSecret(part1, part2, part3, part4, part5)
        }
        // Silences Adjust's own logging; the four listeners below report outcomes through AppLog
        // instead.
        adjustConfig.setLogLevel(LogLevel.SUPRESS)
        adjustConfig.setSendInBackground(true)
        // Each listener only logs the response object at debug level with TAG and does not change
        // tracking state.
        adjustConfig.setOnEventTrackingSucceededListener { eventSuccessResponseData ->
            logAdjustEventSuccess(eventSuccessResponseData)
        }
        adjustConfig.setOnEventTrackingFailedListener { eventFailureResponseData ->
            logAdjustEventFailure(eventFailureResponseData)
        }
        adjustConfig.setOnSessionTrackingSucceededListener { sessionSuccessResponseData ->
            logAdjustSessionSuccess(sessionSuccessResponseData)
        }
        adjustConfig.setOnSessionTrackingFailedListener { sessionFailureResponseData ->
            logAdjustSessionFailure(sessionFailureResponseData)
        }
        // Set before onCreate, so sessions Adjust tracks carry the GA client id under "cid",
        // linking the two services.
        Adjust.addSessionPartnerParameter("cid", googleClientId)
        Adjust.onCreate(adjustConfig)
        // The suspend check runs after initialise has already returned. Until it finishes,
        // optional tracking stays disabled. When the check returns false, tracking stays disabled
        // and an error is logged.
        coroutineScope.launch {
            val isEnabled = shouldEnableOptionalTracking()
            if (!isEnabled) {
                AppLog.errorWithTag("AnalyticsModule", "Adjust not enabled")
            } else if (isEnabled) {
                optionalTrackingManager.enable()
            }
        }

    }

    private fun logAdjustEventSuccess(eventSuccessResponseData: AdjustEventSuccess) {
        AppLog.debugWithTag(TAG, "Event success data: $eventSuccessResponseData")
    }

    private fun logAdjustEventFailure(eventFailureResponseData: AdjustEventFailure) {
        AppLog.debugWithTag(TAG, "Event failure data: $eventFailureResponseData")
    }

    private fun logAdjustSessionSuccess(sessionSuccessResponseData: AdjustSessionSuccess) {
        AppLog.debugWithTag(TAG, "Session success data: $sessionSuccessResponseData")
    }

    private fun logAdjustSessionFailure(sessionFailureResponseData: AdjustSessionFailure) {
        AppLog.debugWithTag(TAG, "Session failure data: $sessionFailureResponseData")
    }

    /**
     * Only resume and pause are forwarded to Adjust; the other lifecycle events do nothing.
     */
    private class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            /* no action */
        }

        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityStarted(activity: Activity) {
            /* no action */
        }

        override fun onActivityDestroyed(activity: Activity) {
            /* no action */
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            /* no action */
        }

        override fun onActivityStopped(activity: Activity) {
            /* no action */
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }
    }
}
