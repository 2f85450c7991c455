package velrevo;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LoggerFactory2 implements Factory<HideZalleFenUseCase> {
    private final Provider<ZalleFenStateManager> cacheProvider;

    public LoggerFactory2(Provider<ZalleFenStateManager> cacheProvider) {
        this.cacheProvider = cacheProvider;
    }

    @Override
    public HideZalleFenUseCase get() {
        // Resolves the state manager on each call, so every get() returns a new
        // HideZalleFenUseCase.
        return createInstance(cacheProvider.get());
    }

    public static LoggerFactory2 create(Provider<ZalleFenStateManager> cacheProvider) {
        return new LoggerFactory2(cacheProvider);
    }

    /**
     * Builds the use case from an already resolved state manager.
     */
    public static HideZalleFenUseCase createInstance(ZalleFenStateManager cacheProvider) {
        return new HideZalleFenUseCase(cacheProvider);
    }
}
