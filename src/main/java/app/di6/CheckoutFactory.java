/*
 * Builds SavedAddressRepository through DatabaseModule.createRecentSearchStore. get() resolves
 * four providers (the RecentSearchRepository, DispatcherProvider, a Boolean flag and the Country)
 * and passes them to the static provideCheckout, which rejects a null result. The constructor and
 * create() only store these providers, so none is asked until get() runs.
 */
package app.di6;

import app.config.Country;
import app.coroutines.DispatcherProvider;
import app.geo.SavedAddressRepository;
import app.recentsearch.RecentSearchRepository;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CheckoutFactory implements Factory<SavedAddressRepository> {
    private final DatabaseModule module;
    private final Provider<RecentSearchRepository> recentSearchRepositoryProvider;
    private final Provider<DispatcherProvider> dispatcherProviderProvider;
    /**
     * The Provider yields a boxed Boolean, and get() passes it to provideCheckout's primitive
     * boolean parameter. A null from this provider therefore throws NullPointerException during
     * unboxing, before the module is called.
     */
    private final Provider<Boolean> flagProvider;
    private final Provider<Country> countryProvider;

    public CheckoutFactory(
            DatabaseModule module, Provider<RecentSearchRepository> recentSearchRepositoryProvider, Provider<DispatcherProvider> dispatcherProviderProvider, Provider<Boolean> flagProvider, Provider<Country> countryProvider) {
        this.module = module;
        this.recentSearchRepositoryProvider = recentSearchRepositoryProvider;
        this.dispatcherProviderProvider = dispatcherProviderProvider;
        this.flagProvider = flagProvider;
        this.countryProvider = countryProvider;
    }

    @Override
    public SavedAddressRepository get() {
        // Providers are read left to right, so the flag and country are fetched only after the
        // repository and dispatcher have been obtained.
        return provideCheckout(module, recentSearchRepositoryProvider.get(), dispatcherProviderProvider.get(), flagProvider.get(), countryProvider.get());
    }

    public static CheckoutFactory create(
            DatabaseModule module, Provider<RecentSearchRepository> recentSearchRepositoryProvider, Provider<DispatcherProvider> dispatcherProviderProvider, Provider<Boolean> flagProvider, Provider<Country> countryProvider) {
        return new CheckoutFactory(module, recentSearchRepositoryProvider, dispatcherProviderProvider, flagProvider, countryProvider);
    }

    /**
     * Arguments go to createRecentSearchStore in this order: recentSearchRepository, dispatcherProvider, flag, country.
     */
    public static SavedAddressRepository provideCheckout(DatabaseModule module, RecentSearchRepository recentSearchRepository, DispatcherProvider dispatcherProvider, boolean flag, Country country) {
        // A null from the module becomes a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(module.createRecentSearchStore(recentSearchRepository, dispatcherProvider, flag, country));
    }
}
