/*
 * Turns Play services location callbacks into suspend functions that return Result values.
 * checkLocationSettings asks the settings client whether the high-accuracy request can be met, and
 * completes with success or with the error thrown by the task. getUserLocation asks for one
 * current fix within 20 seconds. Listener objects resume the suspended coroutine. Cancelling the
 * coroutine, including through the timeout, cancels the pending request through its token.
 * hasLocationPermission reports the fine-location grant, which getUserLocation itself never
 * checks.
 */
package app.injection.context

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.crashlog.AppLog
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.renvalio.location.api.model.domain.Location
import app.result.EitherFactory
import app.result.Result2 as Result
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

class AndroidLocationWrapper(private val context: Context) {
    companion object {
        /**
         * When accuracy is required, fixes older than this (300000 ms) are rejected.
         */
        private val MAX_LOCATION_AGE_MILLIS = TimeUnit.MINUTES.toMillis(5)
    }

    /**
     * Only the settings check uses this request; getUserLocation passes its priority directly to
     * the fused client.
     */
    private val locationRequest: LocationRequest = LocationRequest.create().setPriority(
        LocationRequest.PRIORITY_HIGH_ACCURACY,
    )

    suspend fun checkLocationSettings(): Result<Throwable, Unit> {
        // Suspends until LocationSettingsListener resumes the continuation once the settings task
        // completes.
        return suspendCancellableCoroutine { continuation ->
            val locationSettingsRequest = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .build()

            val settingsClient = LocationServices.getSettingsClient(context)
            val locationSettingsResponseTask = settingsClient.checkLocationSettings(locationSettingsRequest)
            locationSettingsResponseTask.addOnCompleteListener(LocationSettingsListener(continuation))
        }
    }

    private class LocationSettingsListener(
        private val continuation: CancellableContinuation<Result<Throwable, Unit>>,
    ) : OnCompleteListener<LocationSettingsResponse> {
        override fun onComplete(result: Task<LocationSettingsResponse>) {
            val resultOrFailure = try {
                // getResult rethrows a task failure of type ApiException as itself and any other
                // failure wrapped in a runtime exception; both are caught below and become a
                // failure.
                EitherFactory.success(result.getResult(ApiException::class.java))
            } catch (e: Throwable) {
                EitherFactory.failure(e)
            }
            // Only whether the check succeeded matters, not the settings response itself.
            continuation.resume(EitherFactory.map(resultOrFailure) { })
        }
    }

    /**
     * The lint permission check is suppressed, and this method does not verify
     * ACCESS_FINE_LOCATION itself.
     */
    @SuppressLint("MissingPermission")
    suspend fun getUserLocation(
        requireAccuracy: Boolean,
    ): Result<Throwable, Location> {
        return try {
            // When the limit passes, withTimeout cancels the inner block, which runs
            // CancelLocationHandler. It then throws TimeoutCancellationException, which is caught
            // below.
            withTimeout(TimeUnit.SECONDS.toMillis(20)) {
                suspendCancellableCoroutine { continuation ->
                    val cancellationTokenSource = CancellationTokenSource()
                    val fusedLocationClient = FusedLocationProviderClient(context)
                    val currentLocationTask = fusedLocationClient.getCurrentLocation(
                        LocationRequest.PRIORITY_HIGH_ACCURACY,
                        cancellationTokenSource.token,
                    )

                    // A successful task resumes through LocationSuccessListener and a failed task
                    // through LocationFailureListener.
                    currentLocationTask
                        .addOnSuccessListener(LocationSuccessListener(continuation, requireAccuracy))
                        .addOnFailureListener(LocationFailureListener(continuation))

                    // Without this handler, a cancelled or timed-out call would leave the fused
                    // client's request pending.
                    continuation.invokeOnCancellation(
                        CancelLocationHandler(cancellationTokenSource)::cancelTask,
                    )
                }
            }
        } catch (e: TimeoutCancellationException) {
            AppLog.errorWithTag("AndroidLocationWrapper", "TimeoutCancellationException")
            // A timeout is reported with the same UnknownLocationException as an unusable fix.
            return EitherFactory.failure(UnknownLocationException)
        }
    }

    /**
     * Only the fine-location grant counts, so an app holding just coarse permission gets false.
     */
    fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun isLocationGoodEnough(location: android.location.Location?): Boolean {
        if (location == null) {
            AppLog.errorWithTag("AndroidLocationWrapper", "isLocationGoodEnough: location is null")
            return false
        }

        // Both limits are strict. A fix 2 minutes old with 30 m accuracy passes; one 6 minutes
        // old, or one with exactly 50 m accuracy, fails.
        val isGoodEnough =
            System.currentTimeMillis() - location.time < MAX_LOCATION_AGE_MILLIS && location.accuracy < 50

        AppLog.infoWithTag(
            "AndroidLocationWrapper",
            "isLocationGoodEnough ($isGoodEnough): " +
                    "Lat/Lng: ${location.latitude}, ${location.longitude}, " +
                    "accuracy (m): ${location.accuracy}, " +
                    "age (ms): ${System.currentTimeMillis() - location.time}",
        )

        return isGoodEnough
    }

    private inner class LocationSuccessListener(
        private val continuation: CancellableContinuation<Result<Throwable, Location>>,
        private val requireAccuracy: Boolean,
    ) : OnSuccessListener<android.location.Location> {
        override fun onSuccess(location: android.location.Location?) {
            // Skips resuming once the coroutine is no longer active, for example after the timeout
            // fired.
            if (continuation.isActive) {
                // && binds tighter than ||, so a null fix always fails. With requireAccuracy
                // false, any non-null fix succeeds whatever its age or accuracy.
                if (location == null || requireAccuracy && !isLocationGoodEnough(location)) {
                    continuation.resume(
                        EitherFactory.failure(
                            UnknownLocationException,
                        ),
                    )
                } else {
                    // Only latitude and longitude are carried into the domain Location.
                    continuation.resume(
                        EitherFactory.success(Location(location.latitude, location.longitude)),
                    )
                }
            }
        }
    }

    private class LocationFailureListener(
        private val continuation: CancellableContinuation<Result<Throwable, Location>>,
    ) : OnFailureListener {
        override fun onFailure(exception: Exception) {
            // Every failure, whatever its cause, becomes GpsDisabledException; the original
            // exception appears only in this log line.
            AppLog.errorWithTag("AndroidLocationWrapper", "getCurrentLocation failed: $exception")
            continuation.resume(
                EitherFactory.failure(GpsDisabledException),
            )
        }
    }

    private class CancelLocationHandler(private val cancellationTokenSource: CancellationTokenSource) {
        /**
         * The cancellation cause is ignored; cancelling the token tells the fused client to drop
         * the pending request.
         */
        fun cancelTask(cause: Throwable?) {
            cancellationTokenSource.cancel()
            AppLog.infoWithTag("AndroidLocationWrapper", "getCurrentLocation cancelled")
        }
    }
}
