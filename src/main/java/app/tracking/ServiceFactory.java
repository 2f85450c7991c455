/*
 * Dagger factory for OffersEventTracker. get() pulls an EventConsumer from the held provider on
 * every call and passes it to newInstance, so each call builds a new tracker around whatever that
 * provider returns.
 */
package app.tracking;

import app.analytics4.EventConsumer;

import dagger.internal.Factory;

public final class ServiceFactory implements Factory<OffersEventTracker> {
  private final javax.inject.Provider<EventConsumer> eventConsumerProvider;

  public ServiceFactory(javax.inject.Provider<EventConsumer> eventConsumerProvider) {
    this.eventConsumerProvider = eventConsumerProvider;
  }

  public static ServiceFactory create(final javax.inject.Provider<EventConsumer> consumer) {
    return new ServiceFactory(consumer);
  }

  public static OffersEventTracker newInstance(EventConsumer eventConsumer) {
    return new OffersEventTracker(eventConsumer);
  }

  @Override
  public OffersEventTracker get() {
    return newInstance(eventConsumerProvider.get());
  }
}
