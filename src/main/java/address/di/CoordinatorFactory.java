package address.di;

import addressbook.tracking.AddressScreenTracker;
import app.analytics4.EventConsumer;

import address3.AddressGeocodingState;

/**
 * Builds the AddressScreenTracker from the event consumer and the geocoding state. The field named
 * configProvider supplies the EventConsumer.
 */
public final class CoordinatorFactory implements dagger.internal.Factory<AddressScreenTracker> {
  private final javax.inject.Provider<EventConsumer> configProvider;

  private final javax.inject.Provider<AddressGeocodingState> navigatorProvider;

  public CoordinatorFactory(javax.inject.Provider<EventConsumer> configProvider,
      javax.inject.Provider<AddressGeocodingState> navigatorProvider) {
    this.configProvider = configProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public AddressScreenTracker get() {
    return provideCoordinator(configProvider.get(), navigatorProvider.get());
  }

  public static CoordinatorFactory create(javax.inject.Provider<EventConsumer> configProvider,
      javax.inject.Provider<AddressGeocodingState> navigatorProvider) {
    return new CoordinatorFactory(configProvider, navigatorProvider);
  }

  /**
   * Argument order follows createAddressAnalytics: the event consumer first, then the geocoding
   * state.
   */
  public static AddressScreenTracker provideCoordinator(EventConsumer config,
      AddressGeocodingState navigator) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AddressModule.INSTANCE.createAddressAnalytics(config, navigator));
  }
}
