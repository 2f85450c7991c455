/*
 * Dagger factory that produces a new SocialTrackingLogger around an EventConsumer on every get(),
 * fetching the consumer from the stored provider each time. provide() builds one directly from an
 * instance, and create() only wraps the provider.
 */
package app.social.injection;

import app.analytics4.EventConsumer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SocialSupplierFactory implements Factory<SocialTrackingLogger> {
    private final Provider<EventConsumer> eventConsumerProvider;
    
    public SocialSupplierFactory(final Provider<EventConsumer> eventConsumerProvider) {
        this.eventConsumerProvider = eventConsumerProvider;
    }
    
    public static SocialSupplierFactory create(final Provider<EventConsumer> eventConsumerProvider) {
        return new SocialSupplierFactory(eventConsumerProvider);
    }
    
    public static SocialTrackingLogger provide(final EventConsumer eventConsumer) {
        return new SocialTrackingLogger(eventConsumer);
    }
    
    @Override
    public SocialTrackingLogger get() {
        return provide(this.eventConsumerProvider.get());
    }
}
