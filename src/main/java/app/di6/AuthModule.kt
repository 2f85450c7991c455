/*
 * Dagger module that binds the session provider used by authenticated networking. It hands
 * AuthStateProvider every collaborator it needs: account store and repository, connectivity check,
 * authorization client, crash reporting, preferences, API tracking, dispatchers and the preemptive
 * refresh feature. NetworkModule's user-auth interceptor receives this binding as its
 * SessionProvider.
 */
package app.di6

import app.account.AccountStore
import app.accessibility.ConnectivityChecker
import app.account.feature.PreemptiveRefreshFeature
import app.auth.SessionProvider
import app.authorization.client.AuthorizationServiceClient
import app.coroutines.DispatcherProvider
import app.crashlog.CrashReporter
import app.prefs.AppPreferences
import app.time.TimeProvider
import app.tracking2.AuthApiTracker
import auth.AuthStateProvider
import auth.MutableAuthOverrides
import auth.account.AccountRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object AuthModule {

    /**
     * Exposes AuthStateProvider as SessionProvider. As a singleton, UserAuthInterceptor and other
     * consumers share one instance. It builds its own TimeProvider and passes
     * MutableAuthOverrides, which stay off until the debug settings turn them on.
     */
    @Provides
    @Singleton
    fun provideAuthStateProvider(
        accountStore: AccountStore,
        accountRepository: AccountRepository,
        connectivityChecker: ConnectivityChecker,
        authorizationServiceClient: AuthorizationServiceClient,
        crashLogger: @JvmSuppressWildcards CrashReporter,
        preferences: AppPreferences,
        authApiTracker: AuthApiTracker,
        coroutineContexts: DispatcherProvider,
        preemptiveRefreshTokenFeature: PreemptiveRefreshFeature
    ): SessionProvider {
        // The arguments are passed by position, so reordering the parameters above changes
        // nothing, but the order in this call must match the AuthStateProvider constructor.
        // MutableAuthOverrides is referenced as an object, not constructed, so every holder sees
        // the same overrides.
        return AuthStateProvider(
            accountStore,
            accountRepository,
            connectivityChecker,
            authorizationServiceClient,
            TimeProvider(),
            crashLogger,
            preferences,
            authApiTracker,
            coroutineContexts,
            preemptiveRefreshTokenFeature,
            MutableAuthOverrides
        )
    }
}
