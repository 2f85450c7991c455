package velrevo;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ConfigFactory implements Factory<ShowZalleFenUseCase> {
    private final Provider<ZalleFenStateManager> configProvider;

    public ConfigFactory(Provider<ZalleFenStateManager> configProvider) {
        this.configProvider = configProvider;
    }

    @Override
    public ShowZalleFenUseCase get() {
        // Resolves the state manager on each call, so every get() returns a new
        // ShowZalleFenUseCase.
        return createInstance(configProvider.get());
    }

    public static ConfigFactory create(Provider<ZalleFenStateManager> configProvider) {
        return new ConfigFactory(configProvider);
    }

    /**
     * Builds the use case from an already resolved state manager.
     */
    public static ShowZalleFenUseCase createInstance(ZalleFenStateManager configProvider) {
        return new ShowZalleFenUseCase(configProvider);
    }
}
