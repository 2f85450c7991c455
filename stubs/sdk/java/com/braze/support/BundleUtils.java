// Stands in for the Braze Android SDK's bundle helpers (com.braze:android-sdk-base, not on Maven Central).
package com.braze.support;

import android.os.Bundle;

import java.util.Map;

public final class BundleUtils {
    private BundleUtils() { }

    /** A bundle holding each entry of the map as a string. */
    public static Bundle mapToBundle(Map<String, ?> map) {
        Bundle bundle = new Bundle();
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        return bundle;
    }
}
