/*
 * Dagger factory that builds AddressHints from an AddressHintsFactory through
 * AddressModule.INSTANCE.createAddressHints, resolving its one provider on every get() and
 * rejecting a null result.
 */
package address.di;

import address3.AddressHints;
import address3.AddressHintsFactory;

public final class AddressServiceFactory implements dagger.internal.Factory<AddressHints> {
  private final javax.inject.Provider<AddressHintsFactory> addressApiProvider;

  public AddressServiceFactory(javax.inject.Provider<AddressHintsFactory> addressApiProvider) {
    this.addressApiProvider = addressApiProvider;
  }

  @Override
  public AddressHints get() {
    return provideAddressService(addressApiProvider.get());
  }

  public static AddressServiceFactory create(
      javax.inject.Provider<AddressHintsFactory> addressApiProvider) {
    return new AddressServiceFactory(addressApiProvider);
  }

  /**
   * A null from createAddressHints becomes a NullPointerException here rather than reaching the
   * fragment.
   */
  public static AddressHints provideAddressService(AddressHintsFactory addressApi) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AddressModule.INSTANCE.createAddressHints(addressApi));
  }
}
