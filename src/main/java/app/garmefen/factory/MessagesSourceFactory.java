package app.garmefen.factory;

import app.crashlog.AppLog;

import mb0.a_2;

import na0.e_2;

/**
 * Wraps an AppLog provider; every get() yields a fresh ExceptionLogger.
 */
public final class MessagesSourceFactory implements e_2<ExceptionLogger> {
    private final a_2<AppLog> provider;
    
    public MessagesSourceFactory(final a_2<AppLog> provider) {
        this.provider = provider;
    }
    
    public static MessagesSourceFactory create(final a_2<AppLog> provider) {
        return new MessagesSourceFactory(provider);
    }
    
    /**
     * Callable without a factory instance when an AppLog is already at hand.
     */
    public static ExceptionLogger provide(final AppLog appLog) {
        return new ExceptionLogger(appLog);
    }
    
    @Override
    public ExceptionLogger get() {
        return provide(this.provider.get());
    }
}
