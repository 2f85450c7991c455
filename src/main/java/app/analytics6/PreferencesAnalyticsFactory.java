/*
 * Dagger factory for PreferencesAnalytics: it keeps an Application provider and an EventConsumer
 * provider and resolves both on every get(). The static create() only wraps the two providers, so
 * it and the public constructor give the same factory.
 */
package app.analytics6;

import android.app.Application;
import app.analytics4.EventConsumer;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new PreferencesAnalytics on each get().
 */
public final class PreferencesAnalyticsFactory implements Factory<PreferencesAnalytics> {
  private final Provider<Application> applicationProvider;
  private final Provider<EventConsumer> eventLoggerProvider;

  public PreferencesAnalyticsFactory(Provider<Application> applicationProvider, Provider<EventConsumer> eventLoggerProvider) {
    this.applicationProvider = applicationProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  @Override
  public PreferencesAnalytics get() {
    // The application is resolved before the event consumer; if either provider throws, no
    // PreferencesAnalytics is built.
    return new PreferencesAnalytics(applicationProvider.get(), eventLoggerProvider.get());
  }

  public static PreferencesAnalyticsFactory create(Provider<Application> applicationProvider, Provider<EventConsumer> eventLoggerProvider) {
    return new PreferencesAnalyticsFactory(applicationProvider, eventLoggerProvider);
  }
}
