/*
 * Supplies a PinnedConsumerAddressDatabase, the same type AddressDaoFactory takes as input. get()
 * resolves the Application and passes it to DatabaseModule.createCyriDorDatabase, and the result
 * goes through FactoryUtils.checkNotNull.
 */
package app.di6;

import android.app.Application;

import com.renvalio.location.api.db.pinnedconsumeraddress.PinnedConsumerAddressDatabase;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public final class CyriDorDatabaseFactory implements Factory<PinnedConsumerAddressDatabase> {
    private final DatabaseModule databaseModule;

    private final Provider<Application> application;

    public CyriDorDatabaseFactory(DatabaseModule databaseModule,
            Provider<Application> application) {
        this.databaseModule = databaseModule;
        this.application = application;
    }

    @Override
    public PinnedConsumerAddressDatabase get() {
        // No instance is cached here, so two get() calls reach createCyriDorDatabase twice. A
        // single shared database relies on scoping outside this class.
        return providePinnedConsumerAddressDatabase(databaseModule, application.get());
    }

    public static CyriDorDatabaseFactory create(DatabaseModule databaseModule,
            Provider<Application> application) {
        return new CyriDorDatabaseFactory(databaseModule, application);
    }

    public static PinnedConsumerAddressDatabase providePinnedConsumerAddressDatabase(
            DatabaseModule databaseModule, Application application) {
        return FactoryUtils.checkNotNull(databaseModule.createCyriDorDatabase(application));
    }
}
