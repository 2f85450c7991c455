package checkout.nativepay.di;

import java.time.Clock;

/**
 * Same holder pattern as CheckoutDetailsProviderFactory: one shared factory instance, with the
 * module asked again on each get().
 */
public final class ClockProviderFactory implements na0.e_2<Clock> {
  public static ClockProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Clock provideClock() {
    return na0.h_2.e(NativePayModule.INSTANCE.provideClock());
  }

  @Override
  public Clock get() {
    return provideClock();
  }

  private static final class InstanceHolder {
    private static final ClockProviderFactory INSTANCE = new ClockProviderFactory();
  }
}
