package app.password.tracking;

import app.analytics4.EventConsumer;
import app.quavovio.FormEventTracker;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for ForgotPasswordTracker (written in the form Dagger generates: this build runs no annotation
 * processor). Each get() builds a new instance from the providers' current values.
 */
public final class ForgotPasswordTrackerFactory implements Factory<ForgotPasswordTracker> {
  private final Provider<EventConsumer> eventConsumerProvider;
  private final Provider<FormEventTracker> formEventTrackerProvider;

  public ForgotPasswordTrackerFactory(Provider<EventConsumer> eventConsumerProvider, Provider<FormEventTracker> formEventTrackerProvider) {
    this.eventConsumerProvider = eventConsumerProvider;
    this.formEventTrackerProvider = formEventTrackerProvider;
  }

  @Override
  public ForgotPasswordTracker get() {
    return newInstance(eventConsumerProvider.get(), formEventTrackerProvider.get());
  }

  public static ForgotPasswordTrackerFactory create(Provider<EventConsumer> eventConsumerProvider, Provider<FormEventTracker> formEventTrackerProvider) {
    return new ForgotPasswordTrackerFactory(eventConsumerProvider, formEventTrackerProvider);
  }

  public static ForgotPasswordTracker newInstance(EventConsumer eventConsumer, FormEventTracker formEventTracker) {
    return new ForgotPasswordTracker(eventConsumer, formEventTracker);
  }
}
