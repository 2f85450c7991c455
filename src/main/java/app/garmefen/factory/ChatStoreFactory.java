/*
 * Dagger factory that builds a new WarningLogger around a StatsLogger. get() pulls the StatsLogger
 * from the stored provider on every call and hands it to provide(), which can also be called
 * directly with an instance.
 */
package app.garmefen.factory;

import app.log.StatsLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ChatStoreFactory implements Factory<WarningLogger> {
    private final Provider<StatsLogger> statsLoggerProvider;
    
    public ChatStoreFactory(final Provider<StatsLogger> statsLoggerProvider) {
        this.statsLoggerProvider = statsLoggerProvider;
    }
    
    public static ChatStoreFactory create(final Provider<StatsLogger> statsLoggerProvider) {
        return new ChatStoreFactory(statsLoggerProvider);
    }
    
    public static WarningLogger provide(final StatsLogger statsLogger) {
        return new WarningLogger(statsLogger);
    }
    
    @Override
    public WarningLogger get() {
        return provide(this.statsLoggerProvider.get());
    }
}
