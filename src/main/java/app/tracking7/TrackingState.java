/*
 * Stages of the driver tracking connection, from subscribing through connected, error or timeout,
 * back to UNSUBSCRIBED.
 */
package app.tracking7;

public enum TrackingState {
    SUBSCRIBED,
    CONNECTED,
    RECONNECTED,
    ERROR,
    TIMEOUT,
    UNSUBSCRIBED
}
