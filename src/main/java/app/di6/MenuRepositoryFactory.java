package app.di6;

import app.crashlog.BasketRepository;
import app.crashlog.CrashLoopDetector;
import app.crashlog.SystemClock2;
import app.prefs.AppPreferences;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies CrashLoopDetector from AppPreferences, SystemClock2 and BasketRepository;
 * DispatcherFactory and PermissionsFactory build the latter two. OrderServiceFactory takes this
 * type.
 */
public final class MenuRepositoryFactory implements Factory<CrashLoopDetector> {
    private final CrashModule module;
    private final Provider<AppPreferences> storeProvider;
    private final Provider<SystemClock2> menuProvider;
    private final Provider<BasketRepository> basketProvider;

    public MenuRepositoryFactory(
            CrashModule module, Provider<AppPreferences> storeProvider, Provider<SystemClock2> menuProvider, Provider<BasketRepository> basketProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
        this.menuProvider = menuProvider;
        this.basketProvider = basketProvider;
    }

    @Override
    public CrashLoopDetector get() {
        // Resolution runs preferences, clock, repository, on every call.
        return provideMenuRepository(module, storeProvider.get(), menuProvider.get(), basketProvider.get());
    }

    public static MenuRepositoryFactory create(
            CrashModule module, Provider<AppPreferences> storeProvider, Provider<SystemClock2> menuProvider, Provider<BasketRepository> basketProvider) {
        return new MenuRepositoryFactory(module, storeProvider, menuProvider, basketProvider);
    }

    /**
     * A null result from the module throws NullPointerException.
     */
    public static CrashLoopDetector provideMenuRepository(CrashModule module, AppPreferences store, SystemClock2 menu, BasketRepository basket) {
        return Preconditions.checkNotNullFromProvides(module.createCrashLoopDetector(store, menu, basket));
    }
}
