/*
 * Dagger factory that builds a ChallengeViewModel from a dispatcher provider and an auth event
 * logger. Dagger calls create once with the two providers and then get for each injection, while
 * provideTracker is the static path that does the actual construction.
 */
package analytics.di;

import app.coroutines.DispatcherProvider;
import app.tracking2.AuthEventLogger;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TrackerProvider implements Factory<ChallengeViewModel> {
    private final Provider<DispatcherProvider> dispatcherProviderProvider;
    private final Provider<AuthEventLogger> authEventLoggerProvider;

    public TrackerProvider(Provider<DispatcherProvider> dispatcherProviderProvider, Provider<AuthEventLogger> authEventLoggerProvider) {
        this.dispatcherProviderProvider = dispatcherProviderProvider;
        this.authEventLoggerProvider = authEventLoggerProvider;
    }

    public static TrackerProvider create(Provider<DispatcherProvider> dispatcherProviderProvider, Provider<AuthEventLogger> authEventLoggerProvider) {
        return new TrackerProvider(dispatcherProviderProvider, authEventLoggerProvider);
    }

    public static ChallengeViewModel provideTracker(DispatcherProvider dispatcherProvider, AuthEventLogger authEventLogger) {
        return new ChallengeViewModel(dispatcherProvider, authEventLogger);
    }

    @Override // javax.inject.Provider
    public ChallengeViewModel get() {
        // Both providers are resolved on every call, so each get returns a new view model.
        return provideTracker(dispatcherProviderProvider.get(), authEventLoggerProvider.get());
    }
}
