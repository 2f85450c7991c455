/*
 * Builds SwitchCountryUseCase from a session provider, account repository, app preferences, shared
 * preferences and dispatcher provider. The constructor, or create, stores one provider per
 * dependency; get() resolves all five and passes them to createInstance, which calls the use case
 * constructor in the same order. Each get() therefore returns a new use case, while whether its
 * dependencies are shared depends on how each provider is scoped. createInstance can also be
 * called directly with ready instances, skipping the providers.
 */
package app.country2;

import android.content.SharedPreferences;

import app.auth.SessionProvider;

import app.coroutines.DispatcherProvider;

import app.prefs.AppPreferences;

import auth.account.AccountRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SettingsFactory implements Factory<SwitchCountryUseCase> {
    private final Provider<SessionProvider> sessionProviderProvider;
    private final Provider<AccountRepository> accountRepositoryProvider;
    private final Provider<AppPreferences> appPreferencesProvider;
    /**
     * Raw SharedPreferences, kept apart from the AppPreferences provider above; the use case
     * receives both as separate arguments.
     */
    private final Provider<SharedPreferences> preferences;
    private final Provider<DispatcherProvider> dispatcherProviderProvider;

    public SettingsFactory(Provider<SessionProvider> sessionProviderProvider,
                           Provider<AccountRepository> accountRepositoryProvider,
                           Provider<AppPreferences> appPreferencesProvider,
                           Provider<SharedPreferences> preferences,
                           Provider<DispatcherProvider> dispatcherProviderProvider) {
        this.sessionProviderProvider = sessionProviderProvider;
        this.accountRepositoryProvider = accountRepositoryProvider;
        this.appPreferencesProvider = appPreferencesProvider;
        this.preferences = preferences;
        this.dispatcherProviderProvider = dispatcherProviderProvider;
    }

    @Override
    public SwitchCountryUseCase get() {
        // Providers are resolved in argument order, with one get() on each provider per call.
        return createInstance(
                sessionProviderProvider.get(),
                accountRepositoryProvider.get(),
                appPreferencesProvider.get(),
                preferences.get(),
                dispatcherProviderProvider.get());
    }

    /**
     * Same as calling the constructor, offered as a static method.
     */
    public static SettingsFactory create(Provider<SessionProvider> sessionProviderProvider,
                                         Provider<AccountRepository> accountRepositoryProvider,
                                         Provider<AppPreferences> appPreferencesProvider,
                                         Provider<SharedPreferences> preferences,
                                         Provider<DispatcherProvider> dispatcherProviderProvider) {
        return new SettingsFactory(
                sessionProviderProvider,
                accountRepositoryProvider,
                appPreferencesProvider,
                preferences,
                dispatcherProviderProvider);
    }

    /**
     * Order must match the SwitchCountryUseCase constructor.
     */
    public static SwitchCountryUseCase createInstance(SessionProvider sessionProvider,
                                                      AccountRepository accountRepository,
                                                      AppPreferences appPreferences,
                                                      SharedPreferences preferences,
                                                      DispatcherProvider dispatcherProvider) {
        // Arguments pass straight through with no checks, so a null from any provider reaches the
        // use case constructor unchanged.
        return new SwitchCountryUseCase(
                sessionProvider,
                accountRepository,
                appPreferences,
                preferences,
                dispatcherProvider);
    }
}
