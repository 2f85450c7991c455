/*
 * Supplies ClockProvider's system UTC clock after passing it through
 * FactoryUtils.checkNotNullClock; get and the static provideClock return the same clock.
 */
package app.restaurantinfo.di;

import java.time.Clock;

import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public final class ClockProvider2 implements Factory<Clock> {
  @Override
  public Clock get() {
    return provideClock();
  }

  public static Clock provideClock() {
    return FactoryUtils.checkNotNullClock(ClockProvider.INSTANCE.systemUtcClock());
  }
}
