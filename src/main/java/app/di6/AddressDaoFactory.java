/*
 * Wires an AddressSaver into the dependency graph. get() pulls a PinnedConsumerAddressDatabase
 * from its provider and hands it, with the module, to the static provideAddressDao. That method
 * delegates to the module and returns the result through FactoryUtils.checkNotNull. Nothing is
 * cached here, so every get() asks the module again.
 */
package app.di6;

import com.renvalio.location.api.db.pinnedconsumeraddress.PinnedConsumerAddressDatabase;

import address4.AddressSaver;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

/**
 * Builds the AddressSaver from the pinned consumer address database through
 * DatabaseModule.createCyriDorDao.
 */
public final class AddressDaoFactory implements Factory<AddressSaver> {
    private final DatabaseModule databaseModule;

    private final Provider<PinnedConsumerAddressDatabase> addressDatabase;

    public AddressDaoFactory(DatabaseModule databaseModule,
            Provider<PinnedConsumerAddressDatabase> addressDatabase) {
        this.databaseModule = databaseModule;
        this.addressDatabase = addressDatabase;
    }

    @Override
    public AddressSaver get() {
        // The database is resolved when get() runs, not at construction, so building the factory
        // does not resolve the database.
        return provideAddressDao(databaseModule, addressDatabase.get());
    }

    public static AddressDaoFactory create(DatabaseModule databaseModule,
            Provider<PinnedConsumerAddressDatabase> addressDatabase) {
        return new AddressDaoFactory(databaseModule, addressDatabase);
    }

    public static AddressSaver provideAddressDao(DatabaseModule databaseModule,
            PinnedConsumerAddressDatabase addressDatabase) {
        return FactoryUtils.checkNotNull(databaseModule.createCyriDorDao(addressDatabase));
    }
}
