/*
 * Dagger factory for ConsentAnalytics: get() asks the held provider for an EventConsumer on every
 * call and passes it to a new instance, so whether consumers are shared depends only on that
 * provider's scoping.
 */
package app.analytics6;

import app.analytics4.EventConsumer;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new ConsentAnalytics on each get().
 */
public final class ConsentAnalyticsFactory implements Factory<ConsentAnalytics> {
  private final Provider<EventConsumer> eventLoggerProvider;

  public ConsentAnalyticsFactory(Provider<EventConsumer> eventLoggerProvider) {
    this.eventLoggerProvider = eventLoggerProvider;
  }

  @Override
  public ConsentAnalytics get() {
    return new ConsentAnalytics(eventLoggerProvider.get());
  }

  public static ConsentAnalyticsFactory create(Provider<EventConsumer> eventLoggerProvider) {
    return new ConsentAnalyticsFactory(eventLoggerProvider);
  }
}
