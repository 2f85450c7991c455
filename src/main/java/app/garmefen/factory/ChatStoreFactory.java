package app.garmefen.factory;

import app.log.StatsLogger;

import mb0.a_2;

import na0.e_2;

/**
 * Every get() creates a separate WarningLogger over the current StatsLogger.
 */
public final class ChatStoreFactory implements e_2<WarningLogger> {
    private final a_2<StatsLogger> provider;
    
    public ChatStoreFactory(final a_2<StatsLogger> provider) {
        this.provider = provider;
    }
    
    public static ChatStoreFactory create(final a_2<StatsLogger> provider) {
        return new ChatStoreFactory(provider);
    }
    
    /**
     * Static builder that bypasses the provider.
     */
    public static WarningLogger provide(final StatsLogger statsLogger) {
        return new WarningLogger(statsLogger);
    }
    
    @Override
    public WarningLogger get() {
        return provide(this.provider.get());
    }
}
