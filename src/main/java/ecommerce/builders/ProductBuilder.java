package ecommerce.builders;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.HashMap;
import java.util.Map;

import measurement.AddressUiState;
import measurement.ExperimentApiManager;

/**
 * Builder for calculating a product parameters for eCommerce.
 */
@VisibleForTesting
public class ProductBuilder {
    private Map<String, String> parameters = new HashMap<>();

    private final void putParameter(String key, String value) {
        Preconditions.checkNotNull(key, "Name should be non-null");
        parameters.put(key, value);
    }

    public ProductBuilder setBrand(String str) {
        putParameter("br", str);
        return this;
    }

    public ProductBuilder setCategory(String str) {
        putParameter("ca", str);
        return this;
    }

    public ProductBuilder setCoupon(String str) {
        putParameter("cc", str);
        return this;
    }

    public ProductBuilder setCustomDimension(int i, String str) {
        putParameter(AddressUiState.customDimensionKey(i), str);
        return this;
    }

    public ProductBuilder setCustomMetric(int i, int i2) {
        putParameter(AddressUiState.customMetricKey(i), Integer.toString(i2));
        return this;
    }

    public ProductBuilder setId(String str) {
        putParameter("id", str);
        return this;
    }

    public ProductBuilder setName(String str) {
        putParameter("nm", str);
        return this;
    }

    public ProductBuilder setPosition(int i) {
        putParameter("ps", Integer.toString(i));
        return this;
    }

    public ProductBuilder setPrice(double d) {
        putParameter("pr", Double.toString(d));
        return this;
    }

    public ProductBuilder setQuantity(int i) {
        putParameter("qt", Integer.toString(i));
        return this;
    }

    public ProductBuilder setVariant(String str) {
        putParameter("va", str);
        return this;
    }

    public final Map<String, String> toParameters(String str) {
        Map<String, String> hashMap = new HashMap();
        for (Map.Entry<String, String> entry : this.parameters.entrySet()) {
            String valueOf = String.valueOf(str);
            String valueOf2 = String.valueOf((String) entry.getKey());
            hashMap.put(valueOf2.length() != 0 ? valueOf.concat(valueOf2) : new String(valueOf), entry.getValue());
        }
        return hashMap;
    }

    public String toString() {
        return ExperimentApiManager.mapToString(this.parameters);
    }
}
