/*
 * Routes Braintree's error callback to onFailure, so one method handles errors the library
 * reports.
 */
package app.payment3;

import com.braintreepayments.api.interfaces.BraintreeErrorListener;

public interface ErrorCallback extends PaymentCallback, BraintreeErrorListener {

    void onFailure(Exception exception);

    default void onError(Exception error) { onFailure(error); }
}
