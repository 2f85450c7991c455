/*
 * Wires Play services, permission and config objects for an activity-scoped graph. The activity
 * feeds the API client builder, which, with the availability singleton, feeds SafeGoogleApiClient.
 * The activity also feeds PermissionCompatUtil, which in turn feeds PermissionRequester.
 */
package app.home.di

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import auth.AuthApi
import broker.PermissionRequester
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import permissions.PermissionCompatUtil
import app.config.AppConfiguration
import app.config.Country
import app.googleapi.ApiRequest
import app.googleapi.GoogleApiClientFactory
import app.googleapi.SafeGoogleApiClient
import location.LocationApi
import ui.autocomplete.CheckoutParams
import ui.autocomplete.SourceChecker

internal object ServicesModule {

    /**
     * Requests the auth and location APIs together. The !! throws NullPointerException if the
     * factory returns null.
     */
    fun provideGoogleApiClientBuilder(activity: Activity): GoogleApiClient.Builder {
        return GoogleApiClientFactory.createBuilder(
            activity,
            setOf(
                ApiRequest.of(AuthApi.api),
                ApiRequest.of(LocationApi.api)
            )
        )!!
    }

    /**
     * Throws ClassCastException when the injected activity is not an AppCompatActivity.
     */
    fun provideAppCompatActivity(activity: Activity): AppCompatActivity = activity as AppCompatActivity

    /**
     * Returns the process-wide instance held by Play services rather than a new object.
     */
    fun provideGoogleApiAvailability(): GoogleApiAvailability = GoogleApiAvailability.getInstance()

    fun providePermissionRequester(
        permissionCompatUtil: PermissionCompatUtil
    ): PermissionRequester {
        return PermissionRequester(permissionCompatUtil)
    }

    fun providePermissionCompatUtil(
        activity: Activity
    ): PermissionCompatUtil {
        return PermissionCompatUtil(activity)
    }

    /**
     * Receives the builder from provideGoogleApiClientBuilder, so the client it creates asks for
     * the auth and location APIs.
     */
    fun provideGoogleApiController(
        activity: Activity,
        googleApiAvailability: GoogleApiAvailability,
        googleApiClientBuilder: GoogleApiClient.Builder
    ): SafeGoogleApiClient {
        return SafeGoogleApiClient(activity, googleApiAvailability, googleApiClientBuilder)
    }

    /**
     * Returns a CheckoutParams under the SourceChecker type that SearchModule takes for its
     * suggestion source.
     */
    fun provideCountryConfig(dynamicConfig: AppConfiguration, countryCode: Country): SourceChecker {
        return CheckoutParams(dynamicConfig, countryCode)
    }
}
