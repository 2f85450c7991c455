/*
 * Gets the wallet PaymentsClient for an activity through
 * PaymentsModule.INSTANCE.getPaymentsClient2, reading the activity from its provider on each
 * get(). create() is the static way in, and the factory keeps no state between calls.
 */
package app.payments.setup;

import android.app.Activity;

import com.google.android.gms.wallet.PaymentsClient;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Factory for the activity's wallet payments client. */
public final class PaymentsClientProviderFactory implements Factory<PaymentsClient> {
  private final Provider<Activity> activityProvider;

  public PaymentsClientProviderFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public PaymentsClient get() {
    return PaymentsModule.INSTANCE.getPaymentsClient2(activityProvider.get());
  }

  public static PaymentsClientProviderFactory create(Provider<Activity> activityProvider) {
    return new PaymentsClientProviderFactory(activityProvider);
  }
}
