package app.di6;

import app.config.Country;
import app.coroutines.DispatcherProvider;
import app.geo.SavedAddressRepository;
import app.recentsearch.RecentSearchRepository;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies SavedAddressRepository at the end of a chain: RecentSearchDataSource feeds
 * RecentSearchRepository, which is passed in here.
 */
public final class CheckoutFactory implements Factory<SavedAddressRepository> {
    private final DatabaseModule module;
    private final Provider<RecentSearchRepository> cartProvider;
    private final Provider<DispatcherProvider> menuProvider;
    private final Provider<Boolean> flagProvider;
    private final Provider<Country> settingsProvider;

    public CheckoutFactory(
            DatabaseModule module, Provider<RecentSearchRepository> cartProvider, Provider<DispatcherProvider> menuProvider, Provider<Boolean> flagProvider, Provider<Country> settingsProvider) {
        this.module = module;
        this.cartProvider = cartProvider;
        this.menuProvider = menuProvider;
        this.flagProvider = flagProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public SavedAddressRepository get() {
        // The Boolean is unboxed when passed on, so a null from flagProvider throws
        // NullPointerException before the module runs. Providers resolve left to right.
        return provideCheckout(module, cartProvider.get(), menuProvider.get(), flagProvider.get(), settingsProvider.get());
    }

    public static CheckoutFactory create(
            DatabaseModule module, Provider<RecentSearchRepository> cartProvider, Provider<DispatcherProvider> menuProvider, Provider<Boolean> flagProvider, Provider<Country> settingsProvider) {
        return new CheckoutFactory(module, cartProvider, menuProvider, flagProvider, settingsProvider);
    }

    /**
     * Arguments go to createRecentSearchStore in this order: cart, menu, flag, settings.
     */
    public static SavedAddressRepository provideCheckout(DatabaseModule module, RecentSearchRepository cart, DispatcherProvider menu, boolean flag, Country settings) {
        return Preconditions.checkNotNullFromProvides(module.createRecentSearchStore(cart, menu, flag, settings));
    }
}
