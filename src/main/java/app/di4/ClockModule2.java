/*
 * Supplies a java.time.Clock from ClockModule.INSTANCE and throws NullPointerException on null; it
 * holds no state, so each call asks the module again.
 */
package app.di4;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import java.time.Clock;

import dagger.internal.Factory;

public final class ClockModule2 implements Factory<Clock> {
  private ClockModule2() {
  }

  @Override
  public Clock get() {
    return provideClock();
  }

  public static Clock provideClock() {
    return checkNotNullFromProvides(ClockModule.INSTANCE.provideClock());
  }
}
