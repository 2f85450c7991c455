/*
 * Dagger factory that builds a new ExceptionLogger around an AppLog. get() fetches the AppLog from
 * the stored provider each time and passes it to provide(), which can also be used directly.
 */
package app.garmefen.factory;

import app.crashlog.AppLog;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MessagesSourceFactory implements Factory<ExceptionLogger> {
    private final Provider<AppLog> appLogProvider;
    
    public MessagesSourceFactory(final Provider<AppLog> appLogProvider) {
        this.appLogProvider = appLogProvider;
    }
    
    public static MessagesSourceFactory create(final Provider<AppLog> appLogProvider) {
        return new MessagesSourceFactory(appLogProvider);
    }
    
    public static ExceptionLogger provide(final AppLog appLog) {
        return new ExceptionLogger(appLog);
    }
    
    @Override
    public ExceptionLogger get() {
        return provide(this.appLogProvider.get());
    }
}
