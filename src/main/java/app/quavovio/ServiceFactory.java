/*
 * Builds a FormEventTracker around an EventConsumer: get() resolves the consumer from its provider
 * on every call and passes it to createInstance, so each call yields a new tracker.
 */
package app.quavovio;

import app.analytics4.EventConsumer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ServiceFactory implements Factory<FormEventTracker> {
    private final Provider<EventConsumer> eventConsumerProvider;

    public ServiceFactory(Provider<EventConsumer> eventConsumerProvider) {
        this.eventConsumerProvider = eventConsumerProvider;
    }

    @Override
    public FormEventTracker get() {
        return createInstance(eventConsumerProvider.get());
    }

    public static ServiceFactory create(Provider<EventConsumer> eventConsumerProvider) {
        return new ServiceFactory(eventConsumerProvider);
    }

    /**
     * Usable without a provider when an EventConsumer is already at hand.
     */
    public static FormEventTracker createInstance(EventConsumer eventConsumer) {
        return new FormEventTracker(eventConsumer);
    }
}
