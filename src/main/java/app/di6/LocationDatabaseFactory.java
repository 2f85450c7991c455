/*
 * Supplies the LocationDatabase by passing the Application to
 * DatabaseModule.createLocationDatabase. It follows the same shape as CyriDorDatabaseFactory but
 * yields a different database type from a different module method.
 */
package app.di6;

import android.app.Application;

import com.renvalio.location.api.db.recentsearch.LocationDatabase;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public final class LocationDatabaseFactory implements Factory<LocationDatabase> {
    private final DatabaseModule databaseModule;

    private final Provider<Application> application;

    public LocationDatabaseFactory(DatabaseModule databaseModule,
            Provider<Application> application) {
        this.databaseModule = databaseModule;
        this.application = application;
    }

    @Override
    public LocationDatabase get() {
        return provideLocationDatabase(databaseModule, application.get());
    }

    public static LocationDatabaseFactory create(DatabaseModule databaseModule,
            Provider<Application> application) {
        return new LocationDatabaseFactory(databaseModule, application);
    }

    public static LocationDatabase provideLocationDatabase(DatabaseModule databaseModule,
            Application application) {
        // The module's result is returned through FactoryUtils.checkNotNull. Nothing is kept, so
        // each get() reaches createLocationDatabase again.
        return FactoryUtils.checkNotNull(databaseModule.createLocationDatabase(application));
    }
}
