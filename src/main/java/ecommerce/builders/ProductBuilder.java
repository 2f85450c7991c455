/*
 * Collects product fields for eCommerce tracking into a map keyed by short codes, such as "nm" for
 * the name and "pr" for the price. Each setter stores its value, turning numbers into strings, and
 * returns the builder so calls can be chained. Setting the same field again replaces the earlier
 * value. toParameters copies the map with a caller-given prefix in front of each key, while
 * toString renders the unprefixed map.
 */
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
    /**
     * Values may be null, since only keys are checked.
     */
    private Map<String, String> parameters = new HashMap<>();

    /**
     * A null key fails Preconditions.checkNotNull with a NullPointerException, and a repeated key
     * overwrites its earlier value.
     */
    private final void putParameter(String key, String value) {
        Preconditions.checkNotNull(key, "Name should be non-null");
        parameters.put(key, value);
    }

    public ProductBuilder setBrand(String brand) {
        putParameter("br", brand);
        return this;
    }

    public ProductBuilder setCategory(String category) {
        putParameter("ca", category);
        return this;
    }

    public ProductBuilder setCoupon(String coupon) {
        putParameter("cc", coupon);
        return this;
    }

    /**
     * The key comes from AddressUiState.customDimensionKey, so its format and any index limits are
     * decided there.
     */
    public ProductBuilder setCustomDimension(int index, String dimension) {
        putParameter(AddressUiState.customDimensionKey(index), dimension);
        return this;
    }

    public ProductBuilder setCustomMetric(int index, int metric) {
        putParameter(AddressUiState.customMetricKey(index), Integer.toString(metric));
        return this;
    }

    public ProductBuilder setId(String id) {
        putParameter("id", id);
        return this;
    }

    public ProductBuilder setName(String name) {
        putParameter("nm", name);
        return this;
    }

    public ProductBuilder setPosition(int position) {
        putParameter("ps", Integer.toString(position));
        return this;
    }

    /**
     * Uses Double.toString, so 9.5 is stored as "9.5" and 10 as "10.0".
     */
    public ProductBuilder setPrice(double price) {
        putParameter("pr", Double.toString(price));
        return this;
    }

    public ProductBuilder setQuantity(int quantity) {
        putParameter("qt", Integer.toString(quantity));
        return this;
    }

    public ProductBuilder setVariant(String variant) {
        putParameter("va", variant);
        return this;
    }

    /**
     * Builds a fresh map on each call and leaves the stored fields untouched. String.valueOf turns
     * a null prefix into "null". With prefix "pr1", key "id" becomes "pr1id", and an empty key
     * would map to the prefix alone.
     */
    public final Map<String, String> toParameters(String prefix) {
        Map<String, String> prefixed = new HashMap();
        for (Map.Entry<String, String> entry : this.parameters.entrySet()) {
            String prefixText = String.valueOf(prefix);
            String parameterKey = String.valueOf(entry.getKey());
            prefixed.put(parameterKey.length() != 0 ? prefixText.concat(parameterKey) : new String(prefixText), entry.getValue());
        }
        return prefixed;
    }

    public String toString() {
        return ExperimentApiManager.mapToString(this.parameters);
    }
}
