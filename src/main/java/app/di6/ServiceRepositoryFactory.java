/*
 * Builds ServiceRepository only through the static provideServiceRepository, which passes the
 * Country to UtilitiesModule.createTenantHeaderSet and rejects a null result. get() throws
 * UnsupportedOperationException.
 */
package app.di6;

import app.config.Country;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import money.ServiceRepository;

public final class ServiceRepositoryFactory implements Factory<ServiceRepository> {
    @Override
    public ServiceRepository get() {
        throw new UnsupportedOperationException();
    }

    public static ServiceRepository provideServiceRepository(UtilitiesModule module, Country country) {
        return Preconditions.checkNotNullFromProvides(module.createTenantHeaderSet(country));
    }
}
