package app.payment3;

/**
 * Payment callback that receives the exception when an operation fails.
 */
public interface ErrorCallback extends PaymentCallback {

    void onFailure(Exception exception);
}
