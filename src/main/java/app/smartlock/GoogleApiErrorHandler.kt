/*
 * Checks whether Google Play services are usable for an activity. For user-resolvable problems
 * other than a missing or invalid service, it shows the Play services error dialog. Every other
 * non-success status is only logged, both to AppLog and to the crash reporter, and success is only
 * logged to AppLog.
 */
package app.smartlock

import app.crashlog.AppLog
import app.crashlog.CrashReporter
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class GoogleApiErrorHandler(
    private val googleApiAvailability: GoogleApiAvailability,
    private val crashLogger: CrashReporter) {

    fun checkPlayServices(activity: androidx.fragment.app.FragmentActivity) {
        // const holds the ConnectionResult status code; SUCCESS skips all error handling.
        val const = googleApiAvailability.isGooglePlayServicesAvailable(activity.applicationContext)
        if (const != ConnectionResult.SUCCESS) {
            val userResolvableError = googleApiAvailability.isUserResolvableError(const)
            if (userResolvableError) {
                // For example, SERVICE_MISSING may be user-resolvable, yet it gets no dialog and
                // is logged instead.
                if (shouldShowErrorDialog(const))
                    // 2003 is the request code of the error dialog
                    googleApiAvailability.getErrorDialog(activity, const, 2003)?.show()
                else {
                    AppLog.debugWithTag(TAG, "User recoverable Google API status ignored: $const")
                    crashLogger.logDebug(TAG, "User recoverable Google API status ignored: $const")
                }
            } else if (!userResolvableError) {
                AppLog.debugWithTag(TAG, "Non-user recoverable Google API status ignored: $const")
                crashLogger.logDebug(TAG, "Non-user recoverable Google API status ignored: $const")
            }
        } else {
            AppLog.debugWithTag(TAG, "Google play services are available and up to date.")
        }
    }

    /**
     * True for every status code except SERVICE_MISSING and SERVICE_INVALID.
     */
    private fun shouldShowErrorDialog(errorCode: Int) = errorCode != ConnectionResult.SERVICE_MISSING && errorCode != ConnectionResult.SERVICE_INVALID

    companion object
}
