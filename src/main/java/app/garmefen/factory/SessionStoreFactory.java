package app.garmefen.factory;

import app.log.StatsLogger;

import mb0.a_2;

import na0.e_2;

/**
 * Each get() pulls a StatsLogger and wraps it in a new ErrorLogger.
 */
public final class SessionStoreFactory implements e_2<ErrorLogger> {
    private final a_2<StatsLogger> provider;
    
    public SessionStoreFactory(final a_2<StatsLogger> provider) {
        this.provider = provider;
    }
    
    public static SessionStoreFactory create(final a_2<StatsLogger> provider) {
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
