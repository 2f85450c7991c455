package address.di;

import address3.AddressFormState;
import address3.ViewsConfigurationFactory;

/**
 * Supplies AddressFormState built from the views configuration factory held in gatewayProvider.
 */
public final class AddressGatewayFactory implements dagger.internal.Factory<AddressFormState> {
  private final javax.inject.Provider<ViewsConfigurationFactory> gatewayProvider;

  public AddressGatewayFactory(javax.inject.Provider<ViewsConfigurationFactory> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  @Override
  public AddressFormState get() {
    return provideAddressGateway(gatewayProvider.get());
  }

  public static AddressGatewayFactory create(
      javax.inject.Provider<ViewsConfigurationFactory> gatewayProvider) {
    return new AddressGatewayFactory(gatewayProvider);
  }

  /**
   * Delegates to AddressModule.createViewsConfiguration with the given factory unchanged.
   */
  public static AddressFormState provideAddressGateway(
      ViewsConfigurationFactory gateway) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AddressModule.INSTANCE.createViewsConfiguration(gateway));
  }
}
