package app.smartlock2;

import app.analytics4.EventConsumer;
import app.smartlock3.SmartLockTracker;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for SmartLockTracker (written in the form Dagger generates: this build runs no annotation
 * processor). Each get() builds a new instance from the providers' current values.
 */
public final class SmartLockTrackerFactory implements Factory<SmartLockTracker> {
  private final Provider<EventConsumer> eventConsumerProvider;

  public SmartLockTrackerFactory(Provider<EventConsumer> eventConsumerProvider) {
    this.eventConsumerProvider = eventConsumerProvider;
  }

  @Override
  public SmartLockTracker get() {
    return newInstance(eventConsumerProvider.get());
  }

  public static SmartLockTrackerFactory create(Provider<EventConsumer> eventConsumerProvider) {
    return new SmartLockTrackerFactory(eventConsumerProvider);
  }

  public static SmartLockTracker newInstance(EventConsumer eventConsumer) {
    return SmartLockModule.INSTANCE.provideAutoFillEventTracker(eventConsumer);
  }
}
