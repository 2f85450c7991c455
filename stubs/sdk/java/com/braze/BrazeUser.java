// Stands in for the Braze Android SDK (com.braze:android-sdk-ui, not on Maven Central): a local in-memory engine.
package com.braze;

import java.util.HashMap;
import java.util.Map;

/** The identified user with the custom attributes set on them. */
public class BrazeUser {
    private final String userId;
    private final Map<String, Object> customAttributes = new HashMap<>();

    BrazeUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public synchronized boolean setCustomUserAttribute(String key, String value) {
        customAttributes.put(key, value);
        return true;
    }

    public synchronized boolean setCustomUserAttribute(String key, boolean value) {
        customAttributes.put(key, value);
        return true;
    }

    public synchronized Object getCustomUserAttribute(String key) {
        return customAttributes.get(key);
    }
}
