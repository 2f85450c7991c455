/*
 * Builds DataStore only through the static provideLocalization, which calls
 * UtilitiesModule.createDataStore and rejects a null result. get() throws
 * UnsupportedOperationException.
 */
package app.di6;

import storage.DataStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalizationFactory implements Factory<DataStore> {
    @Override
    public DataStore get() {
        throw new UnsupportedOperationException();
    }

    public static DataStore provideLocalization(UtilitiesModule module) {
        return Preconditions.checkNotNullFromProvides(module.createDataStore());
    }
}
