/*
 * Dagger factory that constructs a CheckoutTracker from an EventConsumer and a FormEventTracker.
 * get() resolves both providers and calls provideMenu, which invokes the constructor directly, so
 * every get() returns a new tracker.
 */
package app.checkout.analytics;

import app.analytics4.EventConsumer;

import app.quavovio.FormEventTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MenuFactory implements Factory<CheckoutTracker> {

  private final Provider<EventConsumer> eventConsumerProvider;

  private final Provider<FormEventTracker> formEventTrackerProvider;

  public MenuFactory(Provider<EventConsumer> eventConsumerProvider, Provider<FormEventTracker> formEventTrackerProvider) {
    this.eventConsumerProvider = eventConsumerProvider;
    this.formEventTrackerProvider = formEventTrackerProvider;
  }

  public static MenuFactory create(Provider<EventConsumer> eventConsumerProvider, Provider<FormEventTracker> formEventTrackerProvider) {
    return new MenuFactory(eventConsumerProvider, formEventTrackerProvider);
  }

  public static CheckoutTracker provideMenu(EventConsumer eventConsumer, FormEventTracker formEventTracker) {
    // No null check here: whatever the providers return goes straight into the constructor.
    return new CheckoutTracker(eventConsumer, formEventTracker);
  }

  @Override
  public CheckoutTracker get() {
    return provideMenu(eventConsumerProvider.get(), formEventTrackerProvider.get());
  }

}
