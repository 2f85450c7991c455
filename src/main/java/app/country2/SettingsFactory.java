package app.country2;

import android.content.SharedPreferences;

import app.auth.SessionProvider;

import app.coroutines.DispatcherProvider;

import app.prefs.AppPreferences;

import auth.account.AccountRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Holds one provider per SwitchCountryUseCase constructor argument and resolves them only when
 * get() runs.
 */
public final class SettingsFactory implements Factory<SwitchCountryUseCase> {
    private final Provider<SessionProvider> eventTracker;
    private final Provider<AccountRepository> configProvider;
    private final Provider<AppPreferences> sessionStore;
    private final Provider<SharedPreferences> preferences;
    private final Provider<DispatcherProvider> clock;

    public SettingsFactory(Provider<SessionProvider> eventTracker,
                           Provider<AccountRepository> configProvider,
                           Provider<AppPreferences> sessionStore,
                           Provider<SharedPreferences> preferences,
                           Provider<DispatcherProvider> clock) {
        this.eventTracker = eventTracker;
        this.configProvider = configProvider;
        this.sessionStore = sessionStore;
        this.preferences = preferences;
        this.clock = clock;
    }

    @Override
    public SwitchCountryUseCase get() {
        // Every get() calls each provider once, in argument order, and builds a new use case. Any
        // sharing or scoping comes from the providers, not from this factory.
        return createInstance(
                eventTracker.get(),
                configProvider.get(),
                sessionStore.get(),
                preferences.get(),
                clock.get());
    }

    /**
     * Static equivalent of the constructor. The providers stay unresolved until get().
     */
    public static SettingsFactory create(Provider<SessionProvider> eventTracker,
                                         Provider<AccountRepository> configProvider,
                                         Provider<AppPreferences> sessionStore,
                                         Provider<SharedPreferences> preferences,
                                         Provider<DispatcherProvider> clock) {
        return new SettingsFactory(
                eventTracker,
                configProvider,
                sessionStore,
                preferences,
                clock);
    }

    /**
     * Order must match the SwitchCountryUseCase constructor: eventTracker is the SessionProvider,
     * configProvider the AccountRepository, sessionStore the AppPreferences, clock the
     * DispatcherProvider.
     */
    public static SwitchCountryUseCase createInstance(SessionProvider eventTracker,
                                                      AccountRepository configProvider,
                                                      AppPreferences sessionStore,
                                                      SharedPreferences preferences,
                                                      DispatcherProvider clock) {
        return new SwitchCountryUseCase(
                eventTracker,
                configProvider,
                sessionStore,
                preferences,
                clock);
    }
}
