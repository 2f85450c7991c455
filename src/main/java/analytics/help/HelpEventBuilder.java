/*
 * Builds AnalyticsEvent objects for the help-centre tracker from a map of stored default values
 * plus per-call fields. Each build method starts from createBuilder, which copies every default
 * into a fresh event builder. It then adds its own screen, category, action, label or value and
 * returns through build. Defaults grow through addValues, which renames "screenName" to "screen",
 * and are emptied by clearValues.
 */
package analytics.help;

import java.util.HashMap;
import java.util.Map;

import app.clock.AnalyticsEvent;
import app.crashlog.AppLog;

public class HelpEventBuilder {
    /**
     * Event value used when none is given; as an Integer it goes through addValue's Number branch
     * as 0.
     */
    static final Object DEFAULT_VALUE = 0;
    private Map<String, Object> defaults;

    HelpEventBuilder() {
        this.defaults = new HashMap();
    }

    /**
     * Picks the typed setter by runtime type, and numbers are narrowed with intValue, so a Long
     * above the int range wraps. Null and any other type are skipped without error.
     */
    private void addValue(AnalyticsEvent.AnalyticsEventBuilder analyticsEventBuilder, String key, Object value) {
        if (value instanceof String) {
            analyticsEventBuilder.withString(key, (String) value);
            return;
        }
        if (value instanceof Number) {
            analyticsEventBuilder.withInt(key, ((Number) value).intValue());
        } else if (value instanceof Boolean) {
            analyticsEventBuilder.withBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Map) {
            analyticsEventBuilder.withMap(key, (Map) value);
        }
    }

    private AnalyticsEvent build(AnalyticsEvent.AnalyticsEventBuilder analyticsEventBuilder) {
        AnalyticsEvent event = analyticsEventBuilder.build();
        AppLog.debugWithTag("HelpCentreAnalytics", "Event values...");
        return event;
    }

    /**
     * Mutates the given map, so callers see the key renamed.
     */
    private void normalizeScreenName(Map<String, Object> map) {
        if (map.containsKey("screenName")) {
            map.put("screen", map.get("screenName"));
            map.remove("screenName");
        }
    }

    /**
     * Non-string screens are converted with String.valueOf, so a stored Integer 5 returns "5".
     */
    public String getScreen() {
        Object screen = this.defaults.get("screen");
        if (screen == null) {
            return null;
        }
        return String.valueOf(screen);
    }

    public boolean hasValues() {
        return !this.defaults.isEmpty();
    }

    protected AnalyticsEvent.AnalyticsEventBuilder createBuilder(String eventName) {
        // A null name falls back to "HelpEvent".
        AnalyticsEvent.AnalyticsEventBuilder newBuilder = AnalyticsEvent.builder(eventName == null ? "HelpEvent" : eventName);
        AppLog.debugWithTag("HelpCentreAnalytics", "Setting default values ...");
        for (Map.Entry<String, Object> entry : this.defaults.entrySet()) {
            addValue(newBuilder, entry.getKey(), entry.getValue());
        }
        return newBuilder;
    }

    public void clearValues() {
        this.defaults.clear();
    }

    public void addValues(Map<String, Object> map) {
        normalizeScreenName(map);
        this.defaults.putAll(map);
    }

    public AnalyticsEvent buildScreenEvent(String screen, String category, String action, String label) {
        AnalyticsEvent.AnalyticsEventBuilder builder = createBuilder(null);
        if (screen != null) {
            builder.withString("screen", screen);
        }
        builder.withString("eventCategory", category).withString("eventAction", action);
        // A null label is sent as an empty string rather than being omitted.
        builder.withString("eventLabel", label == null ? "" : label);
        addValue(builder, "eventValue", DEFAULT_VALUE);
        return build(builder);
    }

    public AnalyticsEvent buildCategoryEvent(String category, String action, String label, Object value) {
        AnalyticsEvent.AnalyticsEventBuilder builder = createBuilder(null);
        builder.withString("eventCategory", category).withString("eventAction", action);
        builder.withString("eventLabel", label == null ? "" : label);
        // Only a null value is replaced by DEFAULT_VALUE; a value of an unsupported type passes
        // through and is then dropped by addValue.
        Object eventValue = DEFAULT_VALUE;
        if (value != null) {
            eventValue = value;
        }
        addValue(builder, "eventValue", eventValue);
        return build(builder);
    }

    public AnalyticsEvent buildScreenView(String screen) {
        AnalyticsEvent.AnalyticsEventBuilder builder = createBuilder("HelpScreenEvent");
        builder.withString("screen", screen);
        return build(builder);
    }

    public AnalyticsEvent buildHelpEvent(String eventName, String screen, String category, String action, String label) {
        AnalyticsEvent.AnalyticsEventBuilder builder = createBuilder(eventName);
        builder.withString("screen", screen).withString("eventCategory", category).withString("eventAction", action);
        builder.withString("eventLabel", label == null ? "" : label);
        return build(builder);
    }

    /**
     * Keeps the passed map itself as the defaults, so changes made through addValues and
     * clearValues are shared with the caller.
     */
    HelpEventBuilder(Map<String, Object> map) {
        this.defaults = map;
    }
}
