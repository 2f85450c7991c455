package app.payment3;

import com.braintreepayments.api.interfaces.BraintreeListener;

/**
 * A listener that BraintreeFragment.addListener accepts; each sub-interface answers one of its callbacks.
 */
public interface PaymentCallback extends BraintreeListener {
}
