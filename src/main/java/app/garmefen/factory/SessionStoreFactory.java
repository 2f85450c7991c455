package app.garmefen.factory;

import app.log.StatsLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Each get() pulls a StatsLogger and wraps it in a new ErrorLogger.
 */
public final class SessionStoreFactory implements Factory<ErrorLogger> {
    private final Provider<StatsLogger> provider;
    
    public SessionStoreFactory(final Provider<StatsLogger> provider) {
        this.provider = provider;
    }
    
    public static SessionStoreFactory create(final Provider<StatsLogger> provider) {
        return new SessionStoreFactory(provider);
    }
    
    /**
     * Static entry point that skips the provider.
     */
    public static ErrorLogger provide(final StatsLogger statsLogger) {
        return new ErrorLogger(statsLogger);
    }
    
    @Override
    public ErrorLogger get() {
        return provide(this.provider.get());
    }
}
