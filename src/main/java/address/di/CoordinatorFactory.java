/*
 * Dagger factory that builds an AddressScreenTracker from an EventConsumer and an
 * AddressGeocodingState via AddressModule.INSTANCE.createAddressAnalytics. Each get() resolves
 * both providers and delegates to provideCoordinator.
 */
package address.di;

import addressbook.tracking.AddressScreenTracker;
import app.analytics4.EventConsumer;

import address3.AddressGeocodingState;

/**
 * Builds the AddressScreenTracker from the event consumer and the geocoding state.
 */
public final class CoordinatorFactory implements dagger.internal.Factory<AddressScreenTracker> {
  private final javax.inject.Provider<EventConsumer> eventConsumerProvider;

  private final javax.inject.Provider<AddressGeocodingState> addressGeocodingStateProvider;

  public CoordinatorFactory(javax.inject.Provider<EventConsumer> eventConsumerProvider,
      javax.inject.Provider<AddressGeocodingState> addressGeocodingStateProvider) {
    this.eventConsumerProvider = eventConsumerProvider;
    this.addressGeocodingStateProvider = addressGeocodingStateProvider;
  }

  @Override
  public AddressScreenTracker get() {
    // In DaggerAddressComponent the geocoding-state provider is DoubleCheck-scoped, so the tracker
    // receives the same state object the view model and fragment get.
    return provideCoordinator(eventConsumerProvider.get(), addressGeocodingStateProvider.get());
  }

  public static CoordinatorFactory create(javax.inject.Provider<EventConsumer> eventConsumerProvider,
      javax.inject.Provider<AddressGeocodingState> addressGeocodingStateProvider) {
    return new CoordinatorFactory(eventConsumerProvider, addressGeocodingStateProvider);
  }

  /**
   * A null from createAddressAnalytics throws NullPointerException here instead of being returned.
   */
  public static AddressScreenTracker provideCoordinator(EventConsumer config,
      AddressGeocodingState navigator) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AddressModule.INSTANCE.createAddressAnalytics(config, navigator));
  }
}
