/*
 * Supplies AuthEventLogger instances to the dependency graph from three providers. get() asks each
 * provider for its current value on every call and passes all three to newInstance, so each call
 * constructs a new logger. create() and the public constructor build the same factory, and
 * newInstance lets callers construct a logger directly from values they already hold.
 */
package app.tracking2;

import app.analytics4.EventConsumer;
import app.coroutines.DispatcherProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for AuthEventLogger (written in the form Dagger generates: this build runs no annotation
 * processor). Each get() builds a new instance from the providers' current values.
 */
public final class AuthEventLoggerFactory implements Factory<AuthEventLogger> {
  /**
   * Each of the three providers is read once per get() call, never cached here.
   */
  private final Provider<EventConsumer> eventConsumerProvider;
  private final Provider<IdentifyEventLogger> identifyEventLoggerProvider;
  private final Provider<DispatcherProvider> dispatchersProvider;

  public AuthEventLoggerFactory(Provider<EventConsumer> eventConsumerProvider, Provider<IdentifyEventLogger> identifyEventLoggerProvider, Provider<DispatcherProvider> dispatchersProvider) {
    this.eventConsumerProvider = eventConsumerProvider;
    this.identifyEventLoggerProvider = identifyEventLoggerProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public AuthEventLogger get() {
    // The argument order matches the AuthEventLogger constructor: event consumer, identify logger,
    // then dispatchers.
    return newInstance(eventConsumerProvider.get(), identifyEventLoggerProvider.get(), dispatchersProvider.get());
  }

  public static AuthEventLoggerFactory create(Provider<EventConsumer> eventConsumerProvider, Provider<IdentifyEventLogger> identifyEventLoggerProvider, Provider<DispatcherProvider> dispatchersProvider) {
    return new AuthEventLoggerFactory(eventConsumerProvider, identifyEventLoggerProvider, dispatchersProvider);
  }

  /**
   * Builds the logger from plain values, with no providers involved.
   */
  public static AuthEventLogger newInstance(EventConsumer eventConsumer, IdentifyEventLogger identifyEventLogger, DispatcherProvider dispatchers) {
    return new AuthEventLogger(eventConsumer, identifyEventLogger, dispatchers);
  }
}
