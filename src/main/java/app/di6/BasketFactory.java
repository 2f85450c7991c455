/*
 * Produces RecentSearchRepository. get() draws a RecentSearchDataSource from its Provider and
 * passes it, with the stored DatabaseModule, to provideBasket, which builds the repository through
 * createRecentSearchRepository.
 */
package app.di6;

import app.recentsearch.RecentSearchRepository;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import recentsearch2.RecentSearchDataSource;

public final class BasketFactory implements Factory<RecentSearchRepository> {
    private final DatabaseModule module;
    private final Provider<RecentSearchDataSource> recentSearchDataSourceProvider;

    public BasketFactory(DatabaseModule module, Provider<RecentSearchDataSource> recentSearchDataSourceProvider) {
        this.module = module;
        this.recentSearchDataSourceProvider = recentSearchDataSourceProvider;
    }

    @Override
    public RecentSearchRepository get() {
        // The data source is requested anew on each call. Whether that yields a shared instance
        // depends on the Provider passed in, not on this class.
        return provideBasket(module, recentSearchDataSourceProvider.get());
    }

    public static BasketFactory create(DatabaseModule module, Provider<RecentSearchDataSource> recentSearchDataSourceProvider) {
        return new BasketFactory(module, recentSearchDataSourceProvider);
    }

    public static RecentSearchRepository provideBasket(DatabaseModule module, RecentSearchDataSource dataSource) {
        // A null from the module throws NullPointerException instead of being returned.
        return Preconditions.checkNotNullFromProvides(module.createRecentSearchRepository(dataSource));
    }
}
