package velrevo;

import zallefen.logging.BravaNiaTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SessionFactory implements Factory<ZalleFenReloadHandler> {
    private final Provider<ZalleFenStateManager> sessionProvider;
    private final Provider<BravaNiaTracker> walletProvider;

    public SessionFactory(Provider<ZalleFenStateManager> sessionProvider,
                          Provider<BravaNiaTracker> walletProvider) {
        this.sessionProvider = sessionProvider;
        this.walletProvider = walletProvider;
    }

    @Override
    public ZalleFenReloadHandler get() {
        // Resolves both providers on every call, so each get() builds a separate
        // ZalleFenReloadHandler. Whether the state manager is shared depends on how its
        // provider is scoped.
        return createInstance(
                sessionProvider.get(),
                walletProvider.get());
    }

    public static SessionFactory create(Provider<ZalleFenStateManager> sessionProvider,
                                        Provider<BravaNiaTracker> walletProvider) {
        return new SessionFactory(
                sessionProvider,
                walletProvider);
    }

    /**
     * sessionProvider is the ZalleFenStateManager and walletProvider the BravaNiaTracker.
     * Keep this order in step with the handler constructor.
     */
    public static ZalleFenReloadHandler createInstance(ZalleFenStateManager sessionProvider,
                                                           BravaNiaTracker walletProvider) {
        return new ZalleFenReloadHandler(
                sessionProvider,
                walletProvider);
    }
}
