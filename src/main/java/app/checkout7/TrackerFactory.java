package app.checkout7;

import app.config2.NetworkConfig;
import app.consumer.usecase.GetConsumerConsideringHttpErrorsUseCase;
import app.zenvovo.CheckoutViewModelFactory;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

/**
 * Getting the use case resolves the whole consumer chain set up in the component: repository,
 * client, feature flags and network config.
 */
public final class TrackerFactory implements Factory<CheckoutViewModelFactory> {
    private final Provider<GetConsumerConsideringHttpErrorsUseCase> middlewareProvider;
    private final Provider<NetworkConfig> sessionProvider;

    public TrackerFactory(Provider<GetConsumerConsideringHttpErrorsUseCase> middlewareProvider, Provider<NetworkConfig> sessionProvider) {
        this.middlewareProvider = middlewareProvider;
        this.sessionProvider = sessionProvider;
    }

    public static TrackerFactory create(Provider<GetConsumerConsideringHttpErrorsUseCase> middlewareProvider, Provider<NetworkConfig> sessionProvider) {
        return new TrackerFactory(middlewareProvider, sessionProvider);
    }

    /**
     * Static so callers that already hold both values can skip the Provider wrappers. A null from
     * CheckoutModule fails here.
     */
    public static CheckoutViewModelFactory provideTracker(GetConsumerConsideringHttpErrorsUseCase middlewareProvider, NetworkConfig sessionProvider) {
        return FactoryUtils.checkNotNullFromProvides(CheckoutModule.provideConsumerRepository(middlewareProvider, sessionProvider));
    }

    @Override
    public CheckoutViewModelFactory get() {
        return provideTracker(this.middlewareProvider.get(), this.sessionProvider.get());
    }
}
