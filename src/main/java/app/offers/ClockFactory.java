package app.offers;

import java.time.Clock;

/**
 * Provides the clock that OffersModule.provideClock gives (the UTC system clock); OffersModule
 * waits on the offers screen's classes, so the card filters take it from here.
 */
public final class ClockFactory implements dagger.internal.Factory<Clock> {
  @Override
  public Clock get() {
    return provideClock();
  }

  public static Clock provideClock() {
    return Clock.systemUTC();
  }

  public static ClockFactory create() {
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    static final ClockFactory INSTANCE = new ClockFactory();
  }
}
