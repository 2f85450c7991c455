// Stand-in for Google Pay's PaymentsClient (play-services-wallet is not served): Google Pay is never ready here,
// and a payment sheet ends cancelled, so nothing gets paid.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    private final int environment;

    PaymentsClient(int environment) { this.environment = environment; }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) { return Tasks.forResult(false); }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED, "Google Pay is not available")));
    }

    public int getEnvironment() { return environment; }
}
