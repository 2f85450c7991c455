/*
 * Builds an AddressLimitChecker whose only dependency is AddressFeatureFlags.
 */
package address3;

import javax.inject.Provider;

import dagger.internal.Factory;

/** Dagger factory for AddressLimitChecker in the address form's graph. */
public final class AddressLimitCheckerFactory implements Factory<AddressLimitChecker> {
  private final Provider<AddressFeatureFlags> addressFeatureFlags;

  private AddressLimitCheckerFactory(Provider<AddressFeatureFlags> addressFeatureFlags) {
    this.addressFeatureFlags = addressFeatureFlags;
  }

  public static AddressLimitCheckerFactory create(Provider<AddressFeatureFlags> addressFeatureFlags) {
    return new AddressLimitCheckerFactory(addressFeatureFlags);
  }

  @Override
  public AddressLimitChecker get() {
    // Reads the flags provider on every call, so each checker gets whatever that provider returns
    // then.
    return new AddressLimitChecker(addressFeatureFlags.get());
  }
}
