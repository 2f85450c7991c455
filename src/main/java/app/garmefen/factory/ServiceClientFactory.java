/*
 * Dagger factory whose binding type is ConfigurationLogger, while provide() actually constructs a
 * ConfigurationSizeLogger. get() fetches a fresh StatsLogger from the provider on each call and
 * creates a new logger every time.
 */
package app.garmefen.factory;

import app.log.StatsLogger;
import features.config.ConfigurationLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ServiceClientFactory implements Factory<ConfigurationLogger> {
    private final Provider<StatsLogger> statsLoggerProvider;
    
    public ServiceClientFactory(final Provider<StatsLogger> statsLoggerProvider) {
        this.statsLoggerProvider = statsLoggerProvider;
    }
    
    public static ServiceClientFactory create(final Provider<StatsLogger> statsLoggerProvider) {
        return new ServiceClientFactory(statsLoggerProvider);
    }
    
    public static ConfigurationLogger provide(final StatsLogger statsLogger) {
        return new ConfigurationSizeLogger(statsLogger);
    }
    
    @Override
    public ConfigurationLogger get() {
        return provide(this.statsLoggerProvider.get());
    }
}
