/*
 * Collects analytics providers into a map keyed by each provider's own name, filled once in the
 * constructor.
 */
package app.analytics4;

import java.util.Map;

import androidx.collection.ArrayMap;

import analyticstools.AnalyticsProvider;

public class ProviderRegistry {
    private final Map<String, AnalyticsProvider> providers =
            new ArrayMap<>();
    public ProviderRegistry(AnalyticsProvider ... analyticsProviders) {
        registerProviders(analyticsProviders);
    }

    private void registerProviders(AnalyticsProvider ... analyticsProviders) {
        for (AnalyticsProvider analyticsProvider: analyticsProviders
             ) {
            // A later provider with the same name replaces the earlier one; a null array throws
            // NullPointerException.
            providers.put(analyticsProvider.getProviderName(), analyticsProvider);
        }
    }

    public Map<String, AnalyticsProvider> getProviders() {
        // Returns the backing map itself, so changes made by a caller show up in the registry.
        return providers;
    }
}
