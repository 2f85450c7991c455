package address.di;

import address3.AddressHints;
import address3.AddressHintsFactory;

/**
 * Supplies AddressHints by handing the factory from addressApiProvider to AddressModule.
 */
public final class AddressServiceFactory implements na0.e_2<AddressHints> {
  private final mb0.a_2<AddressHintsFactory> addressApiProvider;

  public AddressServiceFactory(mb0.a_2<AddressHintsFactory> addressApiProvider) {
    this.addressApiProvider = addressApiProvider;
  }

  @Override
  public AddressHints get() {
    // Reads the provider on every call, so each get goes through AddressModule again.
    return provideAddressService(addressApiProvider.get());
  }

  public static AddressServiceFactory create(
      mb0.a_2<AddressHintsFactory> addressApiProvider) {
    return new AddressServiceFactory(addressApiProvider);
  }

  public static AddressHints provideAddressService(AddressHintsFactory addressApi) {
    return na0.h_2.e(AddressModule.INSTANCE.createAddressHints(addressApi));
  }
}
