/*
 * Dagger factory that creates a new ErrorLogger around a StatsLogger. get() pulls the StatsLogger
 * from the stored provider on every call and delegates to provide(), which can also be called
 * directly.
 */
package app.garmefen.factory;

import app.log.StatsLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SessionStoreFactory implements Factory<ErrorLogger> {
    private final Provider<StatsLogger> statsLoggerProvider;
    
    public SessionStoreFactory(final Provider<StatsLogger> statsLoggerProvider) {
        this.statsLoggerProvider = statsLoggerProvider;
    }
    
    public static SessionStoreFactory create(final Provider<StatsLogger> statsLoggerProvider) {
        return new SessionStoreFactory(statsLoggerProvider);
    }
    
    public static ErrorLogger provide(final StatsLogger statsLogger) {
        return new ErrorLogger(statsLogger);
    }
    
    @Override
    public ErrorLogger get() {
        return provide(this.statsLoggerProvider.get());
    }
}
