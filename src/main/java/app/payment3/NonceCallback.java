/*
 * Reports the outcome of a nonce request: the created payment method nonce, or the exception.
 */
package app.payment3;

import com.braintreepayments.api.models.PaymentMethodNonce;

public interface NonceCallback {

    void onSuccess(PaymentMethodNonce nonce);

    void onFailure(Exception exception);

}
