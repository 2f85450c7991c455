package app.social.injection;

import app.analytics4.EventConsumer;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Each get() builds a new SocialTrackingLogger rather than reusing one.
 */
public final class SocialSupplierFactory implements Factory<SocialTrackingLogger> {
    private final Provider<EventConsumer> provider;
    
    public SocialSupplierFactory(final Provider<EventConsumer> provider) {
        this.provider = provider;
    }
    
    public static SocialSupplierFactory create(final Provider<EventConsumer> provider) {
        return new SocialSupplierFactory(provider);
    }
    
    /**
     * Static so callers holding an EventConsumer can build the logger without the provider.
     */
    public static SocialTrackingLogger provide(final EventConsumer eventConsumer) {
        return new SocialTrackingLogger(eventConsumer);
    }
    
    @Override
    public SocialTrackingLogger get() {
        // Reads the provider on every call.
        return provide(this.provider.get());
    }
}
