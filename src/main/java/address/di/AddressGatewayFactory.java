package address.di;

import address3.AddressFormState;
import address3.ViewsConfigurationFactory;

/**
 * Supplies AddressFormState built from the views configuration factory held in gatewayProvider.
 */
public final class AddressGatewayFactory implements na0.e_2<AddressFormState> {
  private final mb0.a_2<ViewsConfigurationFactory> gatewayProvider;

  public AddressGatewayFactory(mb0.a_2<ViewsConfigurationFactory> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  @Override
  public AddressFormState get() {
    return provideAddressGateway(gatewayProvider.get());
  }

  public static AddressGatewayFactory create(
      mb0.a_2<ViewsConfigurationFactory> gatewayProvider) {
    return new AddressGatewayFactory(gatewayProvider);
  }

  /**
   * Delegates to AddressModule.createViewsConfiguration with the given factory unchanged.
   */
  public static AddressFormState provideAddressGateway(
      ViewsConfigurationFactory gateway) {
    return na0.h_2.e(AddressModule.INSTANCE.createViewsConfiguration(gateway));
  }
}
