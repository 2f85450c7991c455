package app.checkout.analytics;

import app.analytics4.EventConsumer;

import app.quavovio.FormEventTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies a CheckoutTracker from an event consumer and a form event tracker.
 */
public final class MenuFactory implements Factory<CheckoutTracker> {

  private final Provider<EventConsumer> menuProvider;

  private final Provider<FormEventTracker> settingsProvider;

  public MenuFactory(Provider<EventConsumer> menuProvider, Provider<FormEventTracker> settingsProvider) {
    this.menuProvider = menuProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MenuFactory create(Provider<EventConsumer> menuProvider, Provider<FormEventTracker> settingsProvider) {
    return new MenuFactory(menuProvider, settingsProvider);
  }

  public static CheckoutTracker provideMenu(EventConsumer menuProvider, FormEventTracker settingsProvider) {
    // Argument order follows the CheckoutTracker constructor: event consumer first, form tracker
    // second.
    return new CheckoutTracker(menuProvider, settingsProvider);
  }

  @Override
  public CheckoutTracker get() {
    // Every get() builds a new tracker.
    return provideMenu(menuProvider.get(), settingsProvider.get());
  }

}
