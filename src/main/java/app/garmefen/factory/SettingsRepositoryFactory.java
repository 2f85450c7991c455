/*
 * Dagger factory that builds a new PerformanceLogger from a TimerGroup. get() asks the stored
 * provider for the TimerGroup each time and delegates to provide(), which callers can also use
 * with an instance they already have.
 */
package app.garmefen.factory;

import app.timers.TimerGroup;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SettingsRepositoryFactory implements Factory<PerformanceLogger> {
    private final Provider<TimerGroup> timerGroupProvider;
    
    public SettingsRepositoryFactory(final Provider<TimerGroup> timerGroupProvider) {
        this.timerGroupProvider = timerGroupProvider;
    }
    
    public static SettingsRepositoryFactory create(final Provider<TimerGroup> timerGroupProvider) {
        return new SettingsRepositoryFactory(timerGroupProvider);
    }
    
    public static PerformanceLogger provide(final TimerGroup timerGroup) {
        return new PerformanceLogger(timerGroup);
    }
    
    @Override
    public PerformanceLogger get() {
        return provide(this.timerGroupProvider.get());
    }
}
