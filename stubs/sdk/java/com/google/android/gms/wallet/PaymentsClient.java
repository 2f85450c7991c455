// Stand-in for Google Pay's PaymentsClient (play-services-wallet is not served): Google Pay is never ready here,
// and a payment sheet ends cancelled, so nothing gets paid, unless a test hands the sheet the buyer's answer
// (answerPaymentSheetForTests) or the wallet's failure (failPaymentSheetForTests).
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    private static volatile String paymentSheetAnswer;
    private static volatile Integer paymentSheetFailure;

    private final int environment;

    PaymentsClient(int environment) { this.environment = environment; }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) { return Tasks.forResult(false); }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        String answer = paymentSheetAnswer;
        Integer failure = paymentSheetFailure;
        if (failure != null) return Tasks.forException(new ApiException(new Status(failure, "Payment sheet failed")));
        if (answer != null) return Tasks.forResult(PaymentData.fromJson(answer));
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED, "Google Pay is not available")));
    }

    /**
     * Test hook: the PaymentData JSON the payment sheets opened from now on hand back, as the buyer's choice on a
     * device; null (the default) cancels them.
     */
    public static void answerPaymentSheetForTests(String paymentDataJson) { paymentSheetAnswer = paymentDataJson; paymentSheetFailure = null; }

    /** Test hook: the payment sheets opened from now on fail with this status code (CommonStatusCodes). */
    public static void failPaymentSheetForTests(int statusCode) { paymentSheetFailure = statusCode; }

    public int getEnvironment() { return environment; }
}
