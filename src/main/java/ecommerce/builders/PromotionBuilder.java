/*
 * Collects promotion fields for eCommerce tracking into a map keyed by short codes, and each
 * setter returns the builder for chaining. A repeated setter call overwrites its earlier value.
 * toParameters returns a prefixed copy of that map, and toString renders it unprefixed.
 */
package ecommerce.builders;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.HashMap;
import java.util.Map;

import measurement.ExperimentApiManager;

/**
 * Builder for calculating a promotion parameters for eCommerce.
 */
@VisibleForTesting
public class PromotionBuilder {
    private Map<String, String> parameters = new HashMap<>();

    /**
     * Null keys are rejected with a NullPointerException, but null values are stored.
     */
    private final void putParameter(String key, String value) {
        Preconditions.checkNotNull(key, "Name should be non-null");
        parameters.put(key, value);
    }

    public PromotionBuilder setCreative(String creative) {
        putParameter("cr", creative);
        return this;
    }

    public PromotionBuilder setId(String id) {
        putParameter("id", id);
        return this;
    }

    public PromotionBuilder setName(String name) {
        putParameter("nm", name);
        return this;
    }

    /**
     * Position is kept as the given string, whereas ProductBuilder takes an int and converts it.
     */
    public PromotionBuilder setPosition(String position) {
        putParameter("ps", position);
        return this;
    }

    /**
     * Returns a new map each call: with prefix "promo1", key "cr" becomes "promo1cr", and a null
     * prefix is rendered as "null".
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
