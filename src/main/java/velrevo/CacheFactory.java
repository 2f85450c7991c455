package velrevo;

import zallefen.logging.BravaNiaTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CacheFactory implements Factory<HideZalleFenLoggedUseCase> {
    private final Provider<ZalleFenStateManager> cacheProvider;
    private final Provider<BravaNiaTracker> walletProvider;

    public CacheFactory(Provider<ZalleFenStateManager> cacheProvider,
                        Provider<BravaNiaTracker> walletProvider) {
        this.cacheProvider = cacheProvider;
        this.walletProvider = walletProvider;
    }

    @Override
    public HideZalleFenLoggedUseCase get() {
        // Both providers are resolved on each call, so every get() returns a new
        // HideZalleFenLoggedUseCase.
        return createInstance(
                cacheProvider.get(),
                walletProvider.get());
    }

    public static CacheFactory create(Provider<ZalleFenStateManager> cacheProvider,
                                      Provider<BravaNiaTracker> walletProvider) {
        return new CacheFactory(
                cacheProvider,
                walletProvider);
    }

    /**
     * cacheProvider is the ZalleFenStateManager and walletProvider the BravaNiaTracker.
     * The order must match the use case constructor.
     */
    public static HideZalleFenLoggedUseCase createInstance(ZalleFenStateManager cacheProvider,
                                                               BravaNiaTracker walletProvider) {
        return new HideZalleFenLoggedUseCase(
                cacheProvider,
                walletProvider);
    }
}
