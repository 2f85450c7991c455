package app.payment3;

import com.braintreepayments.api.interfaces.ConfigurationListener;
import com.braintreepayments.api.models.Configuration;

/**
 * Payment callback that receives the Configuration result on success.
 */
public interface TokenizeCallback extends PaymentCallback, ConfigurationListener {

    void onSuccess(Configuration analysis);

    default void onConfigurationFetched(Configuration configuration) { onSuccess(configuration); }
}
