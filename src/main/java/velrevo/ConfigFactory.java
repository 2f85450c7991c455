/*
 * Builds ShowZalleFenUseCase from just a ZalleFenStateManager, kept as a provider and resolved on
 * each get().
 */
package velrevo;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ConfigFactory implements Factory<ShowZalleFenUseCase> {
    private final Provider<ZalleFenStateManager> zalleFenStateManagerProvider;

    public ConfigFactory(Provider<ZalleFenStateManager> zalleFenStateManagerProvider) {
        this.zalleFenStateManagerProvider = zalleFenStateManagerProvider;
    }

    @Override
    public ShowZalleFenUseCase get() {
        // Resolves the state manager on each call, so every get() returns a new
        // ShowZalleFenUseCase.
        return createInstance(zalleFenStateManagerProvider.get());
    }

    /**
     * Static equivalent of the constructor.
     */
    public static ConfigFactory create(Provider<ZalleFenStateManager> zalleFenStateManagerProvider) {
        return new ConfigFactory(zalleFenStateManagerProvider);
    }

    /**
     * Lets callers build the use case from a state manager they already hold, skipping the
     * provider.
     */
    public static ShowZalleFenUseCase createInstance(ZalleFenStateManager zalleFenStateManager) {
        return new ShowZalleFenUseCase(zalleFenStateManager);
    }
}
