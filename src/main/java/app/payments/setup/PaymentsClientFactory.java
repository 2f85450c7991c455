/*
 * Builds a GooglePayHelper by passing a payments client and a Gson to
 * PaymentsModule.INSTANCE.createPaymentRepository. Both are read from their providers on each
 * get(). The factory keeps no result, so any reuse depends on the providers or the graph.
 */
package app.payments.setup;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.gson.Gson;

import dagger.internal.Factory;
import googlepay.GooglePayHelper;
import javax.inject.Provider;

/** Factory for the Google Pay helper over the payments client. */
public final class PaymentsClientFactory implements Factory<GooglePayHelper> {
  private final Provider<PaymentsClient> paymentsClientProvider;

  private final Provider<Gson> gsonProvider;

  public PaymentsClientFactory(Provider<PaymentsClient> paymentsClientProvider, Provider<Gson> gsonProvider) {
    this.paymentsClientProvider = paymentsClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GooglePayHelper get() {
    // Both providers are read on every call, before the module method runs, in the order the
    // module takes them.
    return PaymentsModule.INSTANCE.createPaymentRepository(paymentsClientProvider.get(), gsonProvider.get());
  }

  public static PaymentsClientFactory create(Provider<PaymentsClient> paymentsClientProvider, Provider<Gson> gsonProvider) {
    return new PaymentsClientFactory(paymentsClientProvider, gsonProvider);
  }
}
