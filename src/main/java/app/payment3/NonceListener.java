/*
 * Forwards Braintree's nonce-created callback to onNonce through a default method, so an
 * implementer writes only onNonce and receives each created nonce there.
 */
package app.payment3;

import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PaymentMethodNonce;

public interface NonceListener extends PaymentCallback, PaymentMethodNonceCreatedListener {

    void onNonce(PaymentMethodNonce methodNonce);

    default void onPaymentMethodNonceCreated(PaymentMethodNonce nonce) { onNonce(nonce); }
}
