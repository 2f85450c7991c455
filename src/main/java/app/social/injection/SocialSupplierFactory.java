package app.social.injection;

import app.analytics4.EventConsumer;

import mb0.a_2;

import na0.e_2;

/**
 * Each get() builds a new SocialTrackingLogger rather than reusing one.
 */
public final class SocialSupplierFactory implements e_2<SocialTrackingLogger> {
    private final a_2<EventConsumer> provider;
    
    public SocialSupplierFactory(final a_2<EventConsumer> provider) {
        this.provider = provider;
    }
    
    public static SocialSupplierFactory create(final a_2<EventConsumer> provider) {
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
