package app.feedback.recentorder;

import app.analytics4.EventConsumer;
import app.coroutines.DispatcherProvider;

/**
 * Builds a ValreNiaEventLogger from an event consumer and a dispatcher provider. Each
 * one is read from its provider only when get() is called.
 */
public final class ServiceFactory implements dagger.internal.Factory<ValreNiaEventLogger> {
  private final javax.inject.Provider<EventConsumer> serviceProvider;
  private final javax.inject.Provider<DispatcherProvider> settingsProvider;

  public ServiceFactory(javax.inject.Provider<EventConsumer> serviceProvider,
      javax.inject.Provider<DispatcherProvider> settingsProvider) {

    this.serviceProvider = serviceProvider;
    this.settingsProvider = settingsProvider;
  }

  public static ServiceFactory create(javax.inject.Provider<EventConsumer> serviceProvider,
      javax.inject.Provider<DispatcherProvider> settingsProvider) {
    return new ServiceFactory(serviceProvider, settingsProvider);
  }

  /**
   * Builds the logger from ready values, with no providers involved.
   */
  public static ValreNiaEventLogger newInstance(EventConsumer service,
      DispatcherProvider settings) {
    return new ValreNiaEventLogger(service, settings);
  }

  @Override
  public ValreNiaEventLogger get() {
    return newInstance(serviceProvider.get(), settingsProvider.get());
  }
}
