/*
 * Lets AuthDependencies obtain its fields for one activity from the app component. Builder
 * collects the activity and the AppComponent and refuses to build until both are set. inject()
 * then assigns each dependency: Google API and credentials helpers tied to the activity, a lazily
 * created sign-in client, and values read from the AppComponent. It also builds a logout use case,
 * whose auth event logger is assembled by createAuthEventLogger.
 */
package auth

import android.app.Activity
import app.auth.di.AuthDependencies
import app.auth.di.AuthModule
import app.consumer.repository.ConsumerRepository
import app.consumer2.ConsumerClientFactory
import app.consumer2.ConsumerServiceFactory
import app.di5.AppComponent
import app.features2.ConsumerPreferencesKongFeature
import app.logout.LogoutUseCase
import app.smartlock.CredentialsApiWrapper
import app.tracking2.AuthEventLogger
import app.tracking2.IdentifyEventLogger
import consumer.AddressesKongFeature
import consumer.ConsumerKongFeature
import dagger.internal.DoubleCheck
import javax.inject.Provider
import app.auth.di.AuthComponent as AuthDependenciesComponent

/**
 * Fills an [AuthDependencies] holder for one activity: its smart-lock Google API client, the
 * credentials API, a lazily made Google sign-in client, and the app's auth state, logout and auth
 * events.
 */
class AuthComponent private constructor(
    private val activity: Activity,
    private val appComponent: AppComponent
) : AuthDependenciesComponent {

    /**
     * Each call assigns fresh instances, except the values read straight from the AppComponent, so
     * calling inject twice gives the holder new helpers.
     */
    override fun inject(authDependencies: AuthDependencies) {
        authDependencies.safeGoogleApiClient = AuthModule.provideSafeGoogleApiClient(
            activity,
            AuthModule.provideGoogleApiAvailability(),
            AuthModule.provideGoogleApiClientBuilder(activity)
        )
        authDependencies.credentialsApiWrapper = CredentialsApiWrapper()
        // DoubleCheck.lazy creates the sign-in client on the first get() and returns that same
        // client afterwards, so nothing is built if sign-in is never used.
        authDependencies.lazyGoogleSignInClient =
            DoubleCheck.lazy(Provider { AuthModule.provideGoogleSignInClient(activity) })
        authDependencies.authStateProvider = appComponent.sessionProvider
        authDependencies.logoutUseCase = LogoutUseCase(appComponent.accountRepository, createAuthEventLogger())
        authDependencies.authEventDispatcher = appComponent.actionSource
    }

    /**
     * Builds a new ConsumerRepository and IdentifyEventLogger on every call, so the logger is not
     * shared with other parts of the app.
     */
    private fun createAuthEventLogger(): AuthEventLogger = with(appComponent) {
        val features = featureFactory
        // The three feature flags all wrap the same feature factory and decide how the consumer
        // client is built.
        val consumerRepository = ConsumerRepository(
            ConsumerClientFactory.newInstance(
                country, retrofit, networkConfig, ConsumerKongFeature(features),
                AddressesKongFeature(features), ConsumerPreferencesKongFeature(features)
            ),
            ConsumerServiceFactory.newInstance(application),
            dispatcherProvider,
            appPreferences
        )
        AuthEventLogger(
            eventConsumer,
            IdentifyEventLogger(dispatcherProvider, eventConsumer, sessionProvider, consumerRepository, appScope),
            dispatcherProvider
        )
    }

    /** Both the activity and the app component must be given before [build]. */
    class Builder : AuthDependenciesComponent.Builder {
        private var activity: Activity? = null
        private var appComponent: AppComponent? = null

        fun activity(activity: Activity): Builder = apply { this.activity = activity }

        fun appComponent(appComponent: AppComponent): Builder = apply { this.appComponent = appComponent }

        /**
         * The interface's setters forward to the fluent methods, so either style of call fills the
         * same fields.
         */
        override fun setActivity(activity: Activity): Builder = activity(activity)

        override fun setModule(appComponent: AppComponent): Builder = appComponent(appComponent)

        /**
         * Kotlin's checkNotNull throws an IllegalStateException with the given message when either
         * value is still null.
         */
        override fun build(): AuthComponent = AuthComponent(
            checkNotNull(activity) { "Activity must be set" },
            checkNotNull(appComponent) { "AppComponent must be set" }
        )
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
