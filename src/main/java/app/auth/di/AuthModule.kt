/*
 * Supplies the Google Play services objects for the credentials and sign-in flow, and each
 * provider except the availability one takes the Activity. The builder from
 * provideGoogleApiClientBuilder asks only for the credentials API and can be passed to
 * provideSafeGoogleApiClient together with the GoogleApiAvailability singleton.
 */
package app.auth.di

import android.app.Activity
import app.googleapi.SafeGoogleApiClient
import app.googleapi.GoogleApiClientFactory.createBuilder
import app.googleapi.ApiRequest
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient

object AuthModule {

    fun provideGoogleApiClientBuilder(activity: Activity): GoogleApiClient.Builder {
        // createBuilder gives back a nullable builder, and the !! throws NullPointerException here
        // rather than passing null on.
        return createBuilder(
            activity,
            setOf(ApiRequest.of(Auth.CREDENTIALS_API))
        )!!
    }

    fun provideSafeGoogleApiClient(
        activity: Activity,
        googleApiAvailability: GoogleApiAvailability,
        builder: GoogleApiClient.Builder?
    ): SafeGoogleApiClient {
        return SafeGoogleApiClient(
            activity,
            googleApiAvailability,
            builder
        )
    }

    fun provideGoogleApiAvailability(): GoogleApiAvailability {
        return GoogleApiAvailability.getInstance()
    }

    fun provideGoogleSignInClient(activity: Activity): GoogleSignInClient {
        // The sign-in options are the defaults plus a request for the account email address.
        return GoogleSignIn.getClient(
            activity,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()
        )
    }
}
