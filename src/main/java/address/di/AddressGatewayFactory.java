/*
 * Dagger factory that builds an AddressFormState from a ViewsConfigurationFactory through
 * AddressModule.INSTANCE.createViewsConfiguration. get() resolves the single provider on each call
 * and delegates to provideAddressGateway.
 */
package address.di;

import address3.AddressFormState;
import address3.ViewsConfigurationFactory;

/**
 * Supplies AddressFormState built from the views configuration factory.
 */
public final class AddressGatewayFactory implements dagger.internal.Factory<AddressFormState> {
  private final javax.inject.Provider<ViewsConfigurationFactory> viewsConfigurationFactoryProvider;

  public AddressGatewayFactory(javax.inject.Provider<ViewsConfigurationFactory> viewsConfigurationFactoryProvider) {
    this.viewsConfigurationFactoryProvider = viewsConfigurationFactoryProvider;
  }

  @Override
  public AddressFormState get() {
    // Unscoped by itself: each call reads the provider again and builds a new AddressFormState;
    // DaggerAddressComponent's DoubleCheck wrapper makes this run once per component.
    return provideAddressGateway(viewsConfigurationFactoryProvider.get());
  }

  public static AddressGatewayFactory create(
      javax.inject.Provider<ViewsConfigurationFactory> viewsConfigurationFactoryProvider) {
    return new AddressGatewayFactory(viewsConfigurationFactoryProvider);
  }

  public static AddressFormState provideAddressGateway(
      ViewsConfigurationFactory gateway) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AddressModule.INSTANCE.createViewsConfiguration(gateway));
  }
}
