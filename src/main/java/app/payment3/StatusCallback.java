/*
 * Routes Braintree's cancel callback to onStatusCode, passing the request code through unchanged
 * as the status code.
 */
package app.payment3;

import com.braintreepayments.api.interfaces.BraintreeCancelListener;

public interface StatusCallback extends PaymentCallback, BraintreeCancelListener {

    void onStatusCode(int code);

    default void onCancel(int requestCode) { onStatusCode(requestCode); }
}
