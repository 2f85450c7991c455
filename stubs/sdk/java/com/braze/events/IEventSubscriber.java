// Stands in for the Braze Android SDK's event subscriber (com.braze:android-sdk-base, not on Maven Central).
package com.braze.events;

/** Receives the events of one kind that the SDK publishes. */
public interface IEventSubscriber<T> {
    void trigger(T message);
}
