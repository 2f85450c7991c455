package app.garmefen.factory;

import app.timers.TimerGroup;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies PerformanceLogger instances backed by a TimerGroup, one new logger per get().
 */
public final class SettingsRepositoryFactory implements Factory<PerformanceLogger> {
    private final Provider<TimerGroup> provider;
    
    public SettingsRepositoryFactory(final Provider<TimerGroup> provider) {
        this.provider = provider;
    }
    
    public static SettingsRepositoryFactory create(final Provider<TimerGroup> provider) {
        return new SettingsRepositoryFactory(provider);
    }
    
    /**
     * No caching here: two calls give two loggers.
     */
    public static PerformanceLogger provide(final TimerGroup timerGroup) {
        return new PerformanceLogger(timerGroup);
    }
    
    @Override
    public PerformanceLogger get() {
        return provide(this.provider.get());
    }
}
