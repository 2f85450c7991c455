/*
 * Builds a ResolveGeocodingActionUseCase from the AddressFeatureFlags provider.
 */
package address3;

import javax.inject.Provider;

import dagger.internal.Factory;

/** Dagger factory for ResolveGeocodingActionUseCase in the address form's graph. */
public final class ResolveGeocodingActionUseCaseFactory implements Factory<ResolveGeocodingActionUseCase> {
  private final Provider<AddressFeatureFlags> addressFeatureFlags;

  private ResolveGeocodingActionUseCaseFactory(Provider<AddressFeatureFlags> addressFeatureFlags) {
    this.addressFeatureFlags = addressFeatureFlags;
  }

  public static ResolveGeocodingActionUseCaseFactory create(Provider<AddressFeatureFlags> addressFeatureFlags) {
    return new ResolveGeocodingActionUseCaseFactory(addressFeatureFlags);
  }

  @Override
  public ResolveGeocodingActionUseCase get() {
    // Reads the flags at each call and returns a new use case each time.
    return new ResolveGeocodingActionUseCase(addressFeatureFlags.get());
  }
}
