/*
 * Supplies IdentifyEventLogger instances to the dependency graph from five providers. get() reads
 * all five providers on every call and passes their values to newInstance, so each call constructs
 * a new logger. create() builds the same factory as the public constructor. newInstance constructs
 * a logger from values already at hand, in the constructor's own order: dispatchers, event
 * consumer, session provider, consumer repository, then app scope.
 */
package app.tracking2;

import app.analytics4.EventConsumer;
import app.auth.SessionProvider;
import app.consumer.repository.ConsumerRepository;
import app.coroutines.AppScope;
import app.coroutines.DispatcherProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for IdentifyEventLogger (written in the form Dagger generates: this build runs no annotation
 * processor). Each get() builds a new instance from the providers' current values.
 */
public final class IdentifyEventLoggerFactory implements Factory<IdentifyEventLogger> {
  /**
   * The fields keep the constructor's argument order, with dispatchers first, unlike
   * AuthEventLoggerFactory, where dispatchers come last.
   */
  private final Provider<DispatcherProvider> dispatchersProvider;
  private final Provider<EventConsumer> eventConsumerProvider;
  private final Provider<SessionProvider> sessionProviderProvider;
  private final Provider<ConsumerRepository> consumerRepositoryProvider;
  private final Provider<AppScope> appScopeProvider;

  public IdentifyEventLoggerFactory(Provider<DispatcherProvider> dispatchersProvider, Provider<EventConsumer> eventConsumerProvider, Provider<SessionProvider> sessionProviderProvider, Provider<ConsumerRepository> consumerRepositoryProvider, Provider<AppScope> appScopeProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.eventConsumerProvider = eventConsumerProvider;
    this.sessionProviderProvider = sessionProviderProvider;
    this.consumerRepositoryProvider = consumerRepositoryProvider;
    this.appScopeProvider = appScopeProvider;
  }

  @Override
  public IdentifyEventLogger get() {
    // Whether the values are shared between calls depends on how each provider is scoped; this
    // factory adds no caching of its own.
    return newInstance(dispatchersProvider.get(), eventConsumerProvider.get(), sessionProviderProvider.get(), consumerRepositoryProvider.get(), appScopeProvider.get());
  }

  public static IdentifyEventLoggerFactory create(Provider<DispatcherProvider> dispatchersProvider, Provider<EventConsumer> eventConsumerProvider, Provider<SessionProvider> sessionProviderProvider, Provider<ConsumerRepository> consumerRepositoryProvider, Provider<AppScope> appScopeProvider) {
    return new IdentifyEventLoggerFactory(dispatchersProvider, eventConsumerProvider, sessionProviderProvider, consumerRepositoryProvider, appScopeProvider);
  }

  /**
   * AuthComponent.createAuthEventLogger calls the IdentifyEventLogger constructor with the same
   * argument order.
   */
  public static IdentifyEventLogger newInstance(DispatcherProvider dispatchers, EventConsumer eventConsumer, SessionProvider sessionProvider, ConsumerRepository consumerRepository, AppScope appScope) {
    return new IdentifyEventLogger(dispatchers, eventConsumer, sessionProvider, consumerRepository, appScope);
  }
}
