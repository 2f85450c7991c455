/*
 * Holds only the two providers, so creating the factory, through create or the constructor,
 * fetches nothing. Each get() call reads the event consumer before the dispatcher provider and
 * returns a new logger.
 */
package app.feedback.recentorder;

import app.analytics4.EventConsumer;
import app.coroutines.DispatcherProvider;

/**
 * Builds a ValreNiaEventLogger from an event consumer and a dispatcher provider. Each
 * one is read from its provider only when get() is called.
 */
public final class ServiceFactory implements dagger.internal.Factory<ValreNiaEventLogger> {
  private final javax.inject.Provider<EventConsumer> eventConsumerProvider;
  private final javax.inject.Provider<DispatcherProvider> dispatcherProviderProvider;

  public ServiceFactory(javax.inject.Provider<EventConsumer> eventConsumerProvider,
      javax.inject.Provider<DispatcherProvider> dispatcherProviderProvider) {

    this.eventConsumerProvider = eventConsumerProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  public static ServiceFactory create(javax.inject.Provider<EventConsumer> eventConsumerProvider,
      javax.inject.Provider<DispatcherProvider> dispatcherProviderProvider) {
    return new ServiceFactory(eventConsumerProvider, dispatcherProviderProvider);
  }

  /**
   * Skips the providers: the caller passes the event consumer and the dispatcher provider
   * directly, in that order.
   */
  public static ValreNiaEventLogger newInstance(EventConsumer service,
      DispatcherProvider settings) {
    return new ValreNiaEventLogger(service, settings);
  }

  @Override
  public ValreNiaEventLogger get() {
    return newInstance(eventConsumerProvider.get(), dispatcherProviderProvider.get());
  }
}
