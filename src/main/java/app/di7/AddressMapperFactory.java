/*
 * Supplies an AddressMapper from LocationServicesModule with no inputs. The static method throws
 * if the module returns null, and get() just delegates to it.
 */
package app.di7;

import app.address.loqate.AddressMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddressMapperFactory implements Factory<AddressMapper> {

    public static AddressMapper provideAddressMapper(
    ) {
        return Preconditions.checkNotNullFromProvides(LocationServicesModule.INSTANCE.provideAddressMapper());
    }

    @Override
    public AddressMapper get() {
        return provideAddressMapper();
    }
}
