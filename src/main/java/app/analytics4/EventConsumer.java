package app.analytics4;

import app.clock.AnalyticsEvent;

public interface EventConsumer {
    /**
     * This default consumer hands every event to ConsumerHelper.process, so the event is
     * discarded.
     */
    EventConsumer PROCESSOR = ConsumerHelper::process;

    /** The consumer used while analytics is disabled: it drops every event. */
    EventConsumer NO_OP = PROCESSOR;

    void handle(AnalyticsEvent analyticsEvent);

    /** Lets Kotlin callers send an event as eventLogger(event). */
    default void invoke(AnalyticsEvent analyticsEvent) { handle(analyticsEvent); }

    /** The same, in the form the restaurant info screen calls. */
    default void log(AnalyticsEvent analyticsEvent) { handle(analyticsEvent); }
}
