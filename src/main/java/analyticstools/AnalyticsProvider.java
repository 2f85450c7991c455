package analyticstools;

import java.util.Map;

/**
 * An analytics tool that takes routed events: the event name and its key/value map.
 */
public interface AnalyticsProvider extends AnalyticsTool {
    void trackEvent(String name, Map<String, Object> map);
}
