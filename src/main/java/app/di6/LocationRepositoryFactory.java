/*
 * Produces RecentSearchDataSource from a LocationDatabase. get() fetches the database from its
 * Provider and passes it to provideLocationRepository, which builds the value through
 * DatabaseModule.createRecentSearchDao. BasketFactory takes this RecentSearchDataSource type as
 * its input.
 */
package app.di6;

import com.renvalio.location.api.db.recentsearch.LocationDatabase;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import recentsearch2.RecentSearchDataSource;

public final class LocationRepositoryFactory implements Factory<RecentSearchDataSource> {
    private final DatabaseModule module;
    private final Provider<LocationDatabase> databaseProvider;

    public LocationRepositoryFactory(DatabaseModule module, Provider<LocationDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public RecentSearchDataSource get() {
        // The database is requested only when a value is asked for, not when the factory is built.
        return provideLocationRepository(module, databaseProvider.get());
    }

    public static LocationRepositoryFactory create(DatabaseModule module, Provider<LocationDatabase> databaseProvider) {
        return new LocationRepositoryFactory(module, databaseProvider);
    }

    public static RecentSearchDataSource provideLocationRepository(DatabaseModule module, LocationDatabase database) {
        // A null from the module throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.createRecentSearchDao(database));
    }
}
