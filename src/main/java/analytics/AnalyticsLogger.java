package analytics;

/**
 * Where EventRouter writes why it rejected an event.
 */
public interface AnalyticsLogger {
    void log(String message);
}
