/*
 * Holds the method behind EventConsumer.PROCESSOR: process passes each event to ignore, which only
 * calls toString on it.
 */
package app.analytics4;

import app.clock.AnalyticsEvent;

public final class ConsumerHelper {

    // Loading this class also initializes EventConsumer.
    static {
        EventConsumer processor = EventConsumer.PROCESSOR;
    }

    public static void process(AnalyticsEvent event) { ignore(event); }

    public static void ignore(AnalyticsEvent event) {
        // The result is discarded; a null event throws NullPointerException here.
        event.toString();
    }
}
