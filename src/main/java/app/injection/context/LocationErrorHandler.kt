/*
 * Turns location failures into user prompts and reports how each prompt ended on a shared flow.
 * The flow carries pairs of (success, kind of error). observeErrors must run first, because it
 * registers the three launchers that handleError and the rationale UI use. Calling handleError
 * earlier throws UninitializedPropertyAccessException on the lateinit fields. Each launcher's
 * result callback emits into errorFlow, and every prompt path ends up in one of those callbacks.
 */
package app.injection.context

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.checkout.di4.AppSettingsRoute
import app.prefs.AppPreferences
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.material.snackbar.Snackbar
import com.renvalio.error.ErrorFactory
import com.renvalio.location.LocationError
import com.renvalio.location.R
import com.renvalio.location.ui.searchbox.LocationErrorAction
import com.renvalio.location.ui.searchbox.LocationErrorType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking

class LocationErrorHandler(
    private val activity: Activity,
    private val appSettingsDispatcher: AppSettingsRoute,
    private val androidLocationWrapper: AndroidLocationWrapper,
    private val preferences: AppPreferences,
) {

    /**
     * No replay and no buffer: emit waits until every current collector takes the value, and a
     * value emitted with no collector is lost.
     */
    private val errorFlow = MutableSharedFlow<Pair<Boolean, LocationError>>()
    /**
     * Runs just before app settings are opened from the rationale dialog or snackbar.
     */
    var callback: (() -> Unit)? = null
    private lateinit var activityResultLauncher: ActivityResultLauncher<String>
    private lateinit var settingsResultLauncher: ActivityResultLauncher<IntentSenderRequest>
    private lateinit var permissionsResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Returns true when it consumed the error by launching a prompt, and false for any other error
     * type so the caller can handle it.
     */
    fun handleError(error: Throwable, view: View? = null): Boolean {
        when (error) {
            is RationaleRequiredException -> {
                // A stored denial leads to the rationale UI, which sends the user to app settings;
                // otherwise the system permission dialog is shown.
                if (error.requiresRationale) showLocationRationale(view)
                else activityResultLauncher.launch(ACCESS_FINE_LOCATION)
            }
            is ResolvableApiException -> {
                // The resolution is wrapped for StartIntentSenderForResult, and its outcome comes
                // back in the settings launcher's callback.
                settingsResultLauncher.launch(IntentSenderRequest.Builder(error.resolution).build())
            }
            else -> return false
        }
        return true
    }

    fun observeErrors(
        owner: LifecycleOwner,
        registry: ActivityResultRegistry,
    ): Flow<Pair<Boolean, LocationError>> {
        // Registering against a LifecycleOwner must happen before it reaches STARTED, and the keys
        // must differ within one registry.
        activityResultLauncher = registry.register(
            "LocationServiceErrors.Permissions",
            owner, ActivityResultContracts.RequestPermission()
        ) { result ->
            runBlocking { errorFlow.emit(result to LocationError.NoPermission) }
            // The stored flag becomes requiresRationale in LocationServiceProd's next
            // RationaleRequiredException. For example, denied while a rationale can still be shown
            // stores false, so the next handleError reopens the system dialog.
            val showRationale = activity.shouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION)
            // True unless a rationale can still be shown and the permission was denied
            preferences.isLocationPermissionDenied = if (showRationale) result else true
        }
        // RESULT_OK maps to true, and any other code, such as a cancel, maps to false.
        settingsResultLauncher = registry.register(
            "LocationServiceErrors.Settings",
            owner, ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            runBlocking { errorFlow.emit((result.resultCode == RESULT_OK) to LocationError.GPSSettings) }
        }
        // The returned result is ignored; success is judged by re-checking the permission once the
        // user returns from app settings.
        permissionsResultLauncher = registry.register(
            "LocationServiceErrors.PermissionSettings",
            owner, ActivityResultContracts.StartActivityForResult()
        ) { _ ->
            runBlocking {
                errorFlow.emit(androidLocationWrapper.hasLocationPermission() to LocationError.NoPermission)
            }
        }
        // Collectors must subscribe before any result arrives, or those results are lost.
        return errorFlow
    }

    private fun showLocationRationale(view: View?) {
        if (view == null) {
            // With no view, a dialog is shown on the activity's fragment manager, which requires
            // the activity to be an AppCompatActivity.
            ErrorFactory.create(activity)
                .show(LocationErrorType.LOCATION_RATIONALE)
                .addAction(LocationErrorAction.SETTINGS) {
                    callback?.invoke()
                    permissionsResultLauncher.launch(appSettingsDispatcher.createAppSettingsIntent(activity))
                }
                .show((activity as AppCompatActivity).supportFragmentManager)
        } else {
            // The snackbar stays until dismissed or acted on, and its action does the same as the
            // dialog's settings action.
            Snackbar
                .make(view, R.string.snack_bar_enable_location_msg, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.snack_bar_enable_location_action) {
                    callback?.invoke()
                    permissionsResultLauncher.launch(appSettingsDispatcher.createAppSettingsIntent(activity))
                }
                .setTextColor(ContextCompat.getColor(activity, com.renvalio.app.design.R.color.text_color_error))
                .show()
        }
    }
}
