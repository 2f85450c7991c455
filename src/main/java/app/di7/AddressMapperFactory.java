package app.di7;

import app.address.loqate.AddressMapper;

import na0.e_2;
import na0.h_2;

/**
 * Has no inputs; every get() goes straight to provideAddressMapper in LocationServicesModule.
 */
public final class AddressMapperFactory implements e_2<AddressMapper> {

    public static AddressMapper provideAddressMapper(
    ) {
        return h_2.e(LocationServicesModule.INSTANCE.provideAddressMapper());
    }

    @Override
    public AddressMapper get() {
        return provideAddressMapper();
    }
}
