package app.password.tracking;

import app.analytics4.EventConsumer;
import app.quavovio.FormEventTracker;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for ResetPasswordTracker (written in the form Dagger generates: this build runs no annotation
 * processor). Each get() builds a new instance from the providers' current values.
 */
public final class ResetPasswordTrackerFactory implements Factory<ResetPasswordTracker> {
  private final Provider<EventConsumer> eventConsumerProvider;
  private final Provider<FormEventTracker> formEventTrackerProvider;

  public ResetPasswordTrackerFactory(Provider<EventConsumer> eventConsumerProvider, Provider<FormEventTracker> formEventTrackerProvider) {
    this.eventConsumerProvider = eventConsumerProvider;
    this.formEventTrackerProvider = formEventTrackerProvider;
  }

  @Override
  public ResetPasswordTracker get() {
    return newInstance(eventConsumerProvider.get(), formEventTrackerProvider.get());
  }

  public static ResetPasswordTrackerFactory create(Provider<EventConsumer> eventConsumerProvider, Provider<FormEventTracker> formEventTrackerProvider) {
    return new ResetPasswordTrackerFactory(eventConsumerProvider, formEventTrackerProvider);
  }

  public static ResetPasswordTracker newInstance(EventConsumer eventConsumer, FormEventTracker formEventTracker) {
    return new ResetPasswordTracker(eventConsumer, formEventTracker);
  }
}
