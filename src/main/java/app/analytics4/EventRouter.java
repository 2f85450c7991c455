/*
 * Routes a tag event, given as a map, to the analytics provider that the map names. trackTagEvent
 * checks that eventName and providerName are String entries, looks the provider up by name,
 * validates the values and then dispatches. A context string comes back only from a
 * SnowplowAnalyticsAdapter; rejected events and all other providers give null.
 */
package app.analytics4;

import android.text.TextUtils;

import analyticstools.AnalyticsProvider;
import analyticstools.AnalyticsTool;
import analytics.AnalyticsLogger;
import app.analytics5.SnowplowAnalyticsAdapter;

import java.util.Map;

public class EventRouter {
    private final AnalyticsLogger logger;
    private final Map<String, AnalyticsProvider> handlersByProvider;

    public EventRouter(Map<String, AnalyticsProvider> providers, AnalyticsLogger logger) {
        this.handlersByProvider = providers;
        this.logger = logger;
    }

    /**
     * instanceof is false for null, so a key mapped to null fails too; a null map throws
     * NullPointerException.
     */
    private boolean isValidEvent(Map<String, Object> eventData) {
        return eventData.containsKey("eventName")
                && eventData.containsKey("providerName")
                && eventData.get("eventName") instanceof String
                && eventData.get("providerName") instanceof String;
    }

    /**
     * A SnowplowAnalyticsAdapter only has generateContext called and its result returned;
     * trackEvent is not called on that path.
     */
    private String dispatchToProvider(Map<String, Object> eventData, String eventName, AnalyticsProvider adapter) {
        if (adapter instanceof SnowplowAnalyticsAdapter) {
            return ((SnowplowAnalyticsAdapter) adapter).generateContext(eventName, eventData);
        } else {
            adapter.trackEvent(eventName, eventData);
            return null;
        }
    }

    /**
     * Checks stop at the first failure, each logging one line; for example providerName "p" with
     * no "p" in the map logs "Secondary analytics tool named p not found (Tag)." and returns
     * false. Empty strings pass isValidEvent but are caught here.
     */
    private boolean validateEvent(String eventName, String providerName, AnalyticsTool provider, String source) {
        if (TextUtils.isEmpty(providerName)) {
            logger.log("Event with no providerName value provided (" + source + ").");
            return false;
        }

        if (provider == null) {
            logger.log("Secondary analytics tool named " + providerName + " not found (" + source + ").");
            return false;
        }

        if (TextUtils.isEmpty(eventName)) {
            logger.log("Event with no eventName value provided (" + source + ").");
            return false;
        }

        return true;
    }

    public String trackTagEvent(Map<String, Object> eventData) {
        if (!isValidEvent(eventData)) {
            return null;
        }

        String provider = (String) eventData.get("providerName");
        String event = (String) eventData.get("eventName");
        AnalyticsProvider providerObj = handlersByProvider.get(provider);

        return validateEvent(event, provider, providerObj, "Tag")
                ? dispatchToProvider(eventData, event, providerObj)
                : null;
    }
}
