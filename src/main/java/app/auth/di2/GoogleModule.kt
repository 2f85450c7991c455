/*
 * Dagger module wiring the Google Play services helpers for an Activity-bound graph. The client
 * builder, availability singleton and Activity flow into SafeGoogleApiClient.
 * GoogleApiErrorHandler pairs availability with crash reporting. Each provider is unscoped, so
 * each injection gets new objects apart from the availability singleton.
 */
package app.auth.di2

import android.app.Activity
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import app.smartlock.CredentialsApiWrapper
import app.smartlock.GoogleApiErrorHandler
import app.crashlog.CrashReporter
import dagger.Module
import dagger.Provides
import app.googleapi.ApiRequest
import app.googleapi.SafeGoogleApiClient
import app.googleapi.GoogleApiClientFactory.createBuilder
import auth.AuthApi
import location.LocationApi

@Module
object GoogleModule {

    @Provides
    fun provideGoogleApiClientBuilder(activity: Activity): GoogleApiClient.Builder {
        // Requests the location and auth APIs together; createBuilder returns a nullable value,
        // and the !! throws NullPointerException when it is null.
        return createBuilder(
            activity,
            setOf(ApiRequest.of(LocationApi.api), ApiRequest.of(AuthApi.api))
        )!!
    }

    @Provides
    fun provideGoogleSignInHelper(): CredentialsApiWrapper {
        return CredentialsApiWrapper()
    }

    @Provides
    fun provideGoogleApiAvailability(): GoogleApiAvailability {
        // getInstance returns the process-wide GoogleApiAvailability singleton, so every consumer
        // shares one object.
        return GoogleApiAvailability.getInstance()
    }

    @Provides
    fun provideGoogleServicesChecker(
        googleApiAvailability: GoogleApiAvailability,
        crashLogger: CrashReporter
    ): GoogleApiErrorHandler {
        return GoogleApiErrorHandler(googleApiAvailability, crashLogger)
    }

    @Provides
    fun provideGoogleConnector(
        activity: Activity,
        googleApiAvailability: GoogleApiAvailability,
        builder: GoogleApiClient.Builder?
    ): SafeGoogleApiClient {
        return SafeGoogleApiClient(activity, googleApiAvailability, builder)
    }
}
