package app.payment3;

import com.braintreepayments.api.models.PaymentMethodNonce;

/**
 * PaymentCallback that only delivers the nonce, with no failure method.
 */
public interface NonceListener extends PaymentCallback {

    void onNonce(PaymentMethodNonce methodNonce);
}
