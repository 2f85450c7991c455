/*
 * Supplies a Clock from ClockModule through one shared, stateless factory instance; every get asks
 * the module again and throws NullPointerException if it returns null.
 */
package app.home.di;

import java.time.Clock;

@SuppressWarnings("all")
public final class ClockFactory implements dagger.internal.Factory<Clock> {
  @Override
  public Clock get() {
    return provideClock();
  }

  public static Clock provideClock() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(ClockModule.INSTANCE.provideClock());
  }

  public static ClockFactory create() {
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    static final ClockFactory INSTANCE = new ClockFactory();
  }
}
