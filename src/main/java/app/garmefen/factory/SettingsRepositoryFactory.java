package app.garmefen.factory;

import app.timers.TimerGroup;

import mb0.a_2;

import na0.e_2;

/**
 * Supplies PerformanceLogger instances backed by a TimerGroup, one new logger per get().
 */
public final class SettingsRepositoryFactory implements e_2<PerformanceLogger> {
    private final a_2<TimerGroup> provider;
    
    public SettingsRepositoryFactory(final a_2<TimerGroup> provider) {
        this.provider = provider;
    }
    
    public static SettingsRepositoryFactory create(final a_2<TimerGroup> provider) {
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
