// Stands in for the Braze Android SDK (com.braze:android-sdk-ui, not on Maven Central): a local in-memory engine.
package com.braze.models.outgoing;

import java.util.LinkedHashMap;
import java.util.Map;

/** Properties attached to a custom event. */
public class BrazeProperties {
    private final Map<String, Object> properties = new LinkedHashMap<>();

    public BrazeProperties addProperty(String key, Object value) {
        properties.put(key, value);
        return this;
    }

    public Object get(String key) {
        return properties.get(key);
    }

    public int getSize() {
        return properties.size();
    }
}
