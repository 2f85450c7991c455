package app.payment3;

/**
 * Payment callback that receives an integer status code.
 */
public interface StatusCallback extends PaymentCallback {

    void onStatusCode(int code);
}
