/*
 * Builds AddressFeatureFlags from five providers: the feature-flag checker, the delivery basket
 * flags, the address validation flags, the prepopulate-new-addresses feature and the delivery
 * address postcode feature. The factory holds only the providers and builds through the private
 * constructor via create(). Nothing is resolved until get().
 */
package address3;

import app.dagger.order.FeatureFlagChecker;
import app.features2.AddressValidationFlags;
import app.features2.DeliveryAddressPostcodeFeature;
import app.features2.DeliveryBasketFlags;
import app.features2.PrepopulateNewAddressesFeature;
import javax.inject.Provider;

import dagger.internal.Factory;

/** Dagger factory for AddressFeatureFlags in the address form's graph (address.di.DaggerAddressComponent). */
public final class AddressFeatureFlagsFactory implements Factory<AddressFeatureFlags> {
  /**
   * The five providers are kept in the same order as the AddressFeatureFlags constructor's
   * parameters. get() depends on that order when it passes them positionally.
   */
  private final Provider<FeatureFlagChecker> featureFlagChecker;
  private final Provider<DeliveryBasketFlags> deliveryBasketFlags;
  private final Provider<AddressValidationFlags> addressValidationFlags;
  private final Provider<PrepopulateNewAddressesFeature> prepopulateNewAddressesFeature;
  private final Provider<DeliveryAddressPostcodeFeature> deliveryAddressPostcodeFeature;

  private AddressFeatureFlagsFactory(Provider<FeatureFlagChecker> featureFlagChecker, Provider<DeliveryBasketFlags> deliveryBasketFlags, Provider<AddressValidationFlags> addressValidationFlags, Provider<PrepopulateNewAddressesFeature> prepopulateNewAddressesFeature, Provider<DeliveryAddressPostcodeFeature> deliveryAddressPostcodeFeature) {
    this.featureFlagChecker = featureFlagChecker;
    this.deliveryBasketFlags = deliveryBasketFlags;
    this.addressValidationFlags = addressValidationFlags;
    this.prepopulateNewAddressesFeature = prepopulateNewAddressesFeature;
    this.deliveryAddressPostcodeFeature = deliveryAddressPostcodeFeature;
  }

  public static AddressFeatureFlagsFactory create(Provider<FeatureFlagChecker> featureFlagChecker, Provider<DeliveryBasketFlags> deliveryBasketFlags, Provider<AddressValidationFlags> addressValidationFlags, Provider<PrepopulateNewAddressesFeature> prepopulateNewAddressesFeature, Provider<DeliveryAddressPostcodeFeature> deliveryAddressPostcodeFeature) {
    return new AddressFeatureFlagsFactory(featureFlagChecker, deliveryBasketFlags, addressValidationFlags, prepopulateNewAddressesFeature, deliveryAddressPostcodeFeature);
  }

  @Override
  public AddressFeatureFlags get() {
    // Reads all five providers on every call and builds a new AddressFeatureFlags. Two factories
    // asking for flags therefore get separate objects unless the providers given to create() share
    // them.
    return new AddressFeatureFlags(featureFlagChecker.get(), deliveryBasketFlags.get(), addressValidationFlags.get(), prepopulateNewAddressesFeature.get(), deliveryAddressPostcodeFeature.get());
  }
}
