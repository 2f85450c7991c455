/*
 * Each get() reads the event consumer provider and calls the SwitcherTracker constructor directly,
 * so every call yields a new tracker; no module method is involved.
 */
package app.store;

import app.analytics4.EventConsumer;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds the country switcher's SwitcherTracker over the app's event consumer.
 */
public final class HandlerFactory implements Factory<SwitcherTracker> {
  private final Provider<EventConsumer> eventConsumerProvider;

  public HandlerFactory(Provider<EventConsumer> eventConsumerProvider) {
    this.eventConsumerProvider = eventConsumerProvider;
  }

  @Override
  public SwitcherTracker get() {
    return new SwitcherTracker(eventConsumerProvider.get());
  }

  public static HandlerFactory create(Provider<EventConsumer> eventConsumerProvider) {
    // Only stores the provider; nothing is read until get().
    return new HandlerFactory(eventConsumerProvider);
  }
}
