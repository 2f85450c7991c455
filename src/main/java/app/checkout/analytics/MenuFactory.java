package app.checkout.analytics;

import app.analytics4.EventConsumer;

import app.quavovio.FormEventTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies a CheckoutTracker from an event consumer and a form event tracker.
 */
public final class MenuFactory implements Factory<CheckoutTracker> {

  private final a_2<EventConsumer> menuProvider;

  private final a_2<FormEventTracker> settingsProvider;

  public MenuFactory(a_2<EventConsumer> menuProvider, a_2<FormEventTracker> settingsProvider) {
    this.menuProvider = menuProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MenuFactory create(a_2<EventConsumer> menuProvider, a_2<FormEventTracker> settingsProvider) {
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
