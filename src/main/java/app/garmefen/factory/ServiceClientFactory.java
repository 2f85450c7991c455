package app.garmefen.factory;

import app.log.StatsLogger;

import mb0.a_2;

import na0.e_2;

/**
 * Produces a new ConfigurationLogger around a StatsLogger on every get().
 */
public final class ServiceClientFactory implements e_2<ConfigurationLogger> {
    private final a_2<StatsLogger> provider;
    
    public ServiceClientFactory(final a_2<StatsLogger> provider) {
        this.provider = provider;
    }
    
    public static ServiceClientFactory create(final a_2<StatsLogger> provider) {
        return new ServiceClientFactory(provider);
    }
    
    /**
     * Usable directly when a StatsLogger is already available.
     */
    public static ConfigurationLogger provide(final StatsLogger statsLogger) {
        return new ConfigurationLogger(statsLogger);
    }
    
    @Override
    public ConfigurationLogger get() {
        return provide(this.provider.get());
    }
}
