package velrevo;

import zallefen.logging.BravaNiaTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RepositoryFactory implements Factory<ZalleFenEventHandler> {
    private final Provider<ZalleFenStateManager> repositoryProvider;
    private final Provider<BravaNiaTracker> walletProvider;

    public RepositoryFactory(Provider<ZalleFenStateManager> repositoryProvider,
                             Provider<BravaNiaTracker> walletProvider) {
        this.repositoryProvider = repositoryProvider;
        this.walletProvider = walletProvider;
    }

    @Override
    public ZalleFenEventHandler get() {
        // Both providers are resolved on every call, so each get() returns a new
        // ZalleFenEventHandler. Any sharing of the state manager comes from its provider.
        return createInstance(
                repositoryProvider.get(),
                walletProvider.get());
    }

    public static RepositoryFactory create(Provider<ZalleFenStateManager> repositoryProvider,
                                           Provider<BravaNiaTracker> walletProvider) {
        return new RepositoryFactory(
                repositoryProvider,
                walletProvider);
    }

    /**
     * repositoryProvider is the ZalleFenStateManager and walletProvider the
     * BravaNiaTracker. The order must match the handler constructor.
     */
    public static ZalleFenEventHandler createInstance(ZalleFenStateManager repositoryProvider,
                                                          BravaNiaTracker walletProvider) {
        return new ZalleFenEventHandler(
                repositoryProvider,
                walletProvider);
    }
}
