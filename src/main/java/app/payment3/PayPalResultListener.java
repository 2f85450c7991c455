/*
 * Receives a PayPal one-touch request together with the result returned for it.
 */
package app.payment3;

import com.paypal.android.sdk.onetouch.core.Request;
import com.paypal.android.sdk.onetouch.core.Result;

public interface PayPalResultListener {

    void onResult(Request request, Result result);
}
