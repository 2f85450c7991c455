package analytics.help;

import java.util.HashMap;
import java.util.Map;

import app.clock.AnalyticsEvent;
import app.crashlog.AppLog;

/**
 * Builds AnalyticsEvent instances. The stored defaults are added to every event before the
 * event-specific fields.
 */
public class HelpEventBuilder {
    /**
     * An Integer, so addValue writes it with withInt as 0.
     */
    static final Object DEFAULT_VALUE = 0;
    private Map<String, Object> defaults;

    HelpEventBuilder() {
        this.defaults = new HashMap();
    }

    /**
     * Numbers are truncated to int, so 2.9 becomes 2 and a long beyond int range wraps. A null or
     * any other type is dropped without notice.
     */
    private void addValue(AnalyticsEvent.AnalyticsEventBuilder analyticsEventBuilder, String str, Object obj) {
        if (obj instanceof String) {
            analyticsEventBuilder.withString(str, (String) obj);
            return;
        }
        if (obj instanceof Number) {
            analyticsEventBuilder.withInt(str, ((Number) obj).intValue());
        } else if (obj instanceof Boolean) {
            analyticsEventBuilder.withBoolean(str, ((Boolean) obj).booleanValue());
        } else if (obj instanceof Map) {
            analyticsEventBuilder.withMap(str, (Map) obj);
        }
    }

    private AnalyticsEvent build(AnalyticsEvent.AnalyticsEventBuilder analyticsEventBuilder) {
        AnalyticsEvent analyticsEventBuild = analyticsEventBuilder.build();
        AppLog.debugWithTag("HelpCentreAnalytics", "Event values...");
        return analyticsEventBuild;
    }

    private void normalizeScreenName(Map<String, Object> map) {
        // Renames "screenName" to "screen" in the caller's map. A map that holds "screenName" must
        // therefore be mutable.
        if (map.containsKey("screenName")) {
            map.put("screen", map.get("screenName"));
            map.remove("screenName");
        }
    }

    public String getScreen() {
        Object obj = this.defaults.get("screen");
        if (obj == null) {
            return null;
        }
        // Non-string screen values are converted with String.valueOf. Only an absent or null entry
        // returns null.
        return String.valueOf(obj);
    }

    public boolean hasValues() {
        return !this.defaults.isEmpty();
    }

    protected AnalyticsEvent.AnalyticsEventBuilder createBuilder(String str) {
        // A null event name falls back to "HelpEvent".
        AnalyticsEvent.AnalyticsEventBuilder analyticsEventBuilderBuilder = AnalyticsEvent.builder(str == null ? "HelpEvent" : str);
        AppLog.debugWithTag("HelpCentreAnalytics", "Setting default values ...");
        for (Map.Entry<String, Object> entry : this.defaults.entrySet()) {
            addValue(analyticsEventBuilderBuilder, entry.getKey(), entry.getValue());
        }
        return analyticsEventBuilderBuilder;
    }

    public void clearValues() {
        this.defaults.clear();
    }

    public void addValues(Map<String, Object> map) {
        // Normalizes first, so a "screenName" entry is stored under "screen" and never as itself.
        normalizeScreenName(map);
        this.defaults.putAll(map);
    }

    public AnalyticsEvent buildScreenEvent(String str, String str2, String str3, String str4) {
        AnalyticsEvent.AnalyticsEventBuilder analyticsEventBuilderCreateBuilder = createBuilder(null);
        // If no screen is given, the event keeps any screen taken from the defaults.
        if (str != null) {
            analyticsEventBuilderCreateBuilder.withString("screen", str);
        }
        analyticsEventBuilderCreateBuilder.withString("eventCategory", str2).withString("eventAction", str3);
        // A null label is sent as an empty string rather than omitted.
        analyticsEventBuilderCreateBuilder.withString("eventLabel", str4 == null ? "" : str4);
        addValue(analyticsEventBuilderCreateBuilder, "eventValue", DEFAULT_VALUE);
        return build(analyticsEventBuilderCreateBuilder);
    }

    public AnalyticsEvent buildCategoryEvent(String str, String str2, String str3, Object obj) {
        AnalyticsEvent.AnalyticsEventBuilder analyticsEventBuilderCreateBuilder = createBuilder(null);
        analyticsEventBuilderCreateBuilder.withString("eventCategory", str).withString("eventAction", str2);
        analyticsEventBuilderCreateBuilder.withString("eventLabel", str3 == null ? "" : str3);
        // A null value falls back to 0, so eventValue is always present.
        Object obj2 = DEFAULT_VALUE;
        if (obj != null) {
            obj2 = obj;
        }
        addValue(analyticsEventBuilderCreateBuilder, "eventValue", obj2);
        return build(analyticsEventBuilderCreateBuilder);
    }

    public AnalyticsEvent buildScreenView(String str) {
        AnalyticsEvent.AnalyticsEventBuilder analyticsEventBuilderCreateBuilder = createBuilder("HelpScreenEvent");
        analyticsEventBuilderCreateBuilder.withString("screen", str);
        return build(analyticsEventBuilderCreateBuilder);
    }

    public AnalyticsEvent buildHelpEvent(String str, String str2, String str3, String str4, String str5) {
        AnalyticsEvent.AnalyticsEventBuilder analyticsEventBuilderCreateBuilder = createBuilder(str);
        analyticsEventBuilderCreateBuilder.withString("screen", str2).withString("eventCategory", str3).withString("eventAction", str4);
        analyticsEventBuilderCreateBuilder.withString("eventLabel", str5 == null ? "" : str5);
        return build(analyticsEventBuilderCreateBuilder);
    }

    HelpEventBuilder(Map<String, Object> map) {
        // Keeps the caller's map by reference. It is not copied.
        this.defaults = map;
    }
}
