/*
 * Builds CrashLoopDetector through CrashModule.createCrashLoopDetector from AppPreferences, a
 * SystemClock2 and a BasketRepository. get() resolves the three providers in that order and passes
 * them to provideMenuRepository, which rejects a null result. Among the files shown,
 * DispatcherFactory builds the SystemClock2 type and PermissionsFactory the BasketRepository type,
 * while OrderServiceFactory takes a CrashLoopDetector.
 */
package app.di6;

import app.crashlog.BasketRepository;
import app.crashlog.CrashLoopDetector;
import app.crashlog.SystemClock2;
import app.prefs.AppPreferences;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MenuRepositoryFactory implements Factory<CrashLoopDetector> {
    private final CrashModule module;
    private final Provider<AppPreferences> appPreferencesProvider;
    private final Provider<SystemClock2> systemClock2Provider;
    private final Provider<BasketRepository> basketProvider;

    public MenuRepositoryFactory(
            CrashModule module, Provider<AppPreferences> appPreferencesProvider, Provider<SystemClock2> systemClock2Provider, Provider<BasketRepository> basketProvider) {
        this.module = module;
        this.appPreferencesProvider = appPreferencesProvider;
        this.systemClock2Provider = systemClock2Provider;
        this.basketProvider = basketProvider;
    }

    @Override
    public CrashLoopDetector get() {
        // No instance is kept here; each call goes through the providers and the module again.
        return provideMenuRepository(module, appPreferencesProvider.get(), systemClock2Provider.get(), basketProvider.get());
    }

    public static MenuRepositoryFactory create(
            CrashModule module, Provider<AppPreferences> appPreferencesProvider, Provider<SystemClock2> systemClock2Provider, Provider<BasketRepository> basketProvider) {
        return new MenuRepositoryFactory(module, appPreferencesProvider, systemClock2Provider, basketProvider);
    }

    public static CrashLoopDetector provideMenuRepository(CrashModule module, AppPreferences appPreferences, SystemClock2 systemClock2, BasketRepository basket) {
        // A null from the module becomes a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(module.createCrashLoopDetector(appPreferences, systemClock2, basket));
    }
}
