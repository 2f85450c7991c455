/*
 * Asks AppModule for a Google Pay PaymentsClient for the given Application and passes it through
 * FactoryUtils.checkNotNull.
 */
package app.di;

import android.app.Application;

import com.google.android.gms.wallet.PaymentsClient;

import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public abstract class WalletClientFactory implements Factory<PaymentsClient> {
  public static PaymentsClient provideWalletClient(Application application) {
    return FactoryUtils.checkNotNull(AppModule.INSTANCE.providePaymentsClient(application));
  }
}
