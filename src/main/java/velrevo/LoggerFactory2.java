/*
 * Builds HideZalleFenUseCase from only a ZalleFenStateManager, resolved from its provider on each
 * get(); CacheFactory builds the logged variant, which also takes a BravaNiaTracker.
 */
package velrevo;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LoggerFactory2 implements Factory<HideZalleFenUseCase> {
    private final Provider<ZalleFenStateManager> zalleFenStateManagerProvider;

    public LoggerFactory2(Provider<ZalleFenStateManager> zalleFenStateManagerProvider) {
        this.zalleFenStateManagerProvider = zalleFenStateManagerProvider;
    }

    @Override
    public HideZalleFenUseCase get() {
        // Resolves the state manager on each call, so every get() returns a new
        // HideZalleFenUseCase.
        return createInstance(zalleFenStateManagerProvider.get());
    }

    /**
     * Static equivalent of the constructor.
     */
    public static LoggerFactory2 create(Provider<ZalleFenStateManager> zalleFenStateManagerProvider) {
        return new LoggerFactory2(zalleFenStateManagerProvider);
    }

    /**
     * Callable directly with a ready state manager, bypassing the provider.
     */
    public static HideZalleFenUseCase createInstance(ZalleFenStateManager zalleFenStateManager) {
        return new HideZalleFenUseCase(zalleFenStateManager);
    }
}
