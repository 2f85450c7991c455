package address.di;

import addressbook.tracking.AddressScreenTracker;
import app.analytics4.EventConsumer;

import address3.AddressGeocodingState;

/**
 * Builds the AddressScreenTracker from the event consumer and the geocoding state. The field named
 * configProvider supplies the EventConsumer.
 */
public final class CoordinatorFactory implements na0.e_2<AddressScreenTracker> {
  private final mb0.a_2<EventConsumer> configProvider;

  private final mb0.a_2<AddressGeocodingState> navigatorProvider;

  public CoordinatorFactory(mb0.a_2<EventConsumer> configProvider,
      mb0.a_2<AddressGeocodingState> navigatorProvider) {
    this.configProvider = configProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public AddressScreenTracker get() {
    return provideCoordinator(configProvider.get(), navigatorProvider.get());
  }

  public static CoordinatorFactory create(mb0.a_2<EventConsumer> configProvider,
      mb0.a_2<AddressGeocodingState> navigatorProvider) {
    return new CoordinatorFactory(configProvider, navigatorProvider);
  }

  /**
   * Argument order follows createAddressAnalytics: the event consumer first, then the geocoding
   * state.
   */
  public static AddressScreenTracker provideCoordinator(EventConsumer config,
      AddressGeocodingState navigator) {
    return na0.h_2.e(AddressModule.INSTANCE.createAddressAnalytics(config, navigator));
  }
}
