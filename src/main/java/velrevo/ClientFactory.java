package velrevo;

import zallefen.logging.BravaNiaTracker;

import basket.repository.BasketRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies ClearZalleFenUseCase, which needs the basket repository, the state manager and the
 * tracker.
 */
public final class ClientFactory implements Factory<ClearZalleFenUseCase> {
    private final Provider<BasketRepository> contextProvider;
    private final Provider<ZalleFenStateManager> cacheProvider;
    private final Provider<BravaNiaTracker> walletProvider;

    public ClientFactory(Provider<BasketRepository> contextProvider,
                         Provider<ZalleFenStateManager> cacheProvider,
                         Provider<BravaNiaTracker> walletProvider) {
        this.contextProvider = contextProvider;
        this.cacheProvider = cacheProvider;
        this.walletProvider = walletProvider;
    }

    @Override
    public ClearZalleFenUseCase get() {
        // Providers are resolved in argument order on every call, producing a new use case each
        // time.
        return createInstance(
                contextProvider.get(),
                cacheProvider.get(),
                walletProvider.get());
    }

    public static ClientFactory create(Provider<BasketRepository> contextProvider,
                                       Provider<ZalleFenStateManager> cacheProvider,
                                       Provider<BravaNiaTracker> walletProvider) {
        return new ClientFactory(
                contextProvider,
                cacheProvider,
                walletProvider);
    }

    /**
     * contextProvider is the BasketRepository, cacheProvider the ZalleFenStateManager and
     * walletProvider the BravaNiaTracker. Keep this order in step with the use case
     * constructor.
     */
    public static ClearZalleFenUseCase createInstance(BasketRepository contextProvider,
                                                          ZalleFenStateManager cacheProvider,
                                                          BravaNiaTracker walletProvider) {
        return new ClearZalleFenUseCase(
                contextProvider,
                cacheProvider,
                walletProvider);
    }
}
