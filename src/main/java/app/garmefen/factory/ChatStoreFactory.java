package app.garmefen.factory;

import app.log.StatsLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Every get() creates a separate WarningLogger over the current StatsLogger.
 */
public final class ChatStoreFactory implements Factory<WarningLogger> {
    private final Provider<StatsLogger> provider;
    
    public ChatStoreFactory(final Provider<StatsLogger> provider) {
        this.provider = provider;
    }
    
    public static ChatStoreFactory create(final Provider<StatsLogger> provider) {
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
