/*
 * Supplies a java.time.Clock from NativePayModule.INSTANCE.provideClock() through one shared
 * factory that is created lazily. Each get() calls the module again and throws
 * NullPointerException if it returns null.
 */
package checkout.nativepay.di;

import java.time.Clock;

public final class ClockProviderFactory implements dagger.internal.Factory<Clock> {
  public static ClockProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Clock provideClock() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(NativePayModule.INSTANCE.provideClock());
  }

  @Override
  public Clock get() {
    return provideClock();
  }

  private static final class InstanceHolder {
    private static final ClockProviderFactory INSTANCE = new ClockProviderFactory();
  }
}
