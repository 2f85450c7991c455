package app.payment3;

import com.braintreepayments.api.models.d_2;

/**
 * Payment callback that receives the d_2 result on success.
 */
public interface TokenizeCallback extends PaymentCallback {

    void onSuccess(d_2 analysis);
}
