/*
 * Each get() reads the event consumer and the configuration from their providers and constructs a
 * new ConfirmScreenTracker; no module method is involved.
 */
package app.store;

import app.analytics4.EventConsumer;

import javax.inject.Provider;

import dagger.internal.Factory;

import model.ConfirmConfiguration;

/** Builds the confirm screen's tracker from the event consumer and the screen's configuration. */
public final class StoreFactory implements Factory<ConfirmScreenTracker> {
  /**
   * Both fields hold providers, not values; each get() reads them again.
   */
  private final Provider<EventConsumer> eventConsumer;
  private final Provider<ConfirmConfiguration> configuration;

  public StoreFactory(Provider<EventConsumer> eventConsumer, Provider<ConfirmConfiguration> configuration) {
    this.eventConsumer = eventConsumer;
    this.configuration = configuration;
  }

  @Override
  public ConfirmScreenTracker get() {
    // Arguments are read in constructor order: event consumer, then configuration.
    return new ConfirmScreenTracker(eventConsumer.get(), configuration.get());
  }

  public static StoreFactory create(Provider<EventConsumer> eventConsumer, Provider<ConfirmConfiguration> configuration) {
    return new StoreFactory(eventConsumer, configuration);
  }
}
