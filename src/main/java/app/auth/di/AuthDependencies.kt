package app.auth.di

import app.auth.SessionProvider
import app.logout.LogoutUseCase
import app.smartlock.CredentialsApiWrapper
import app.googleapi.SafeGoogleApiClient
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import session.ActionSource
import dagger.Lazy

/*
* A simple object holder for a dependency graph inside a class that manages
* a 'Google smart lock' flow (@see
* https://developers.google.com/identity/smartlock-passwords/android/retrieve-credentials
* )
* */
class AuthDependencies {
    /**
     * Every field is lateinit and set by AuthComponent.inject. Reading one before injection throws
     * UninitializedPropertyAccessException, so the smart lock flow must inject first.
     */
    lateinit var safeGoogleApiClient: SafeGoogleApiClient
    lateinit var credentialsApiWrapper: CredentialsApiWrapper
    lateinit var lazyGoogleSignInClient: Lazy<GoogleSignInClient>
    lateinit var authStateProvider: SessionProvider
    lateinit var logoutUseCase: LogoutUseCase
    lateinit var authEventDispatcher: ActionSource
}
