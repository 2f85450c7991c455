/*
 * Builds a GooglePayHelper from a PaymentsClient and Gson through
 * AppModule.provideGooglePayHelper, and checks the result with FactoryUtils.checkNotNull.
 */
package app.di;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.gson.Gson;

import googlepay.GooglePayHelper;

import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public abstract class WalletPaymentsFactory implements Factory<GooglePayHelper> {
  public static GooglePayHelper providePayments(PaymentsClient paymentsClient, Gson gson) {
    return FactoryUtils.checkNotNull(AppModule.INSTANCE.provideGooglePayHelper(paymentsClient, gson));
  }
}
