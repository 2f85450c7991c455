/*
 * Creates the checkout view-model factory from a consumer-lookup use case and the network config.
 * get() fetches one value from each provider, use case first, and passes both to
 * CheckoutModule.provideConsumerRepository, whose result goes through checkNotNullFromProvides.
 */
package app.checkout7;

import app.config2.NetworkConfig;
import app.consumer.usecase.GetConsumerConsideringHttpErrorsUseCase;
import app.zenvovo.CheckoutViewModelFactory;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public final class TrackerFactory implements Factory<CheckoutViewModelFactory> {
    /**
     * Supplied in the component by SessionFactory, which is built on the consumer repository and
     * the dispatcher provider.
     */
    private final Provider<GetConsumerConsideringHttpErrorsUseCase> getConsumerConsideringHttpErrorsUseCaseProvider;
    private final Provider<NetworkConfig> networkConfigProvider;

    public TrackerFactory(Provider<GetConsumerConsideringHttpErrorsUseCase> getConsumerConsideringHttpErrorsUseCaseProvider, Provider<NetworkConfig> networkConfigProvider) {
        this.getConsumerConsideringHttpErrorsUseCaseProvider = getConsumerConsideringHttpErrorsUseCaseProvider;
        this.networkConfigProvider = networkConfigProvider;
    }

    public static TrackerFactory create(Provider<GetConsumerConsideringHttpErrorsUseCase> getConsumerConsideringHttpErrorsUseCaseProvider, Provider<NetworkConfig> networkConfigProvider) {
        return new TrackerFactory(getConsumerConsideringHttpErrorsUseCaseProvider, networkConfigProvider);
    }

    /**
     * Static entry for callers that already hold both values; the component instead calls create()
     * with providers and wraps the factory in ProviderCache.
     */
    public static CheckoutViewModelFactory provideTracker(GetConsumerConsideringHttpErrorsUseCase getConsumerConsideringHttpErrorsUseCase, NetworkConfig networkConfig) {
        return FactoryUtils.checkNotNullFromProvides(CheckoutModule.provideConsumerRepository(getConsumerConsideringHttpErrorsUseCase, networkConfig));
    }

    @Override
    public CheckoutViewModelFactory get() {
        return provideTracker(this.getConsumerConsideringHttpErrorsUseCaseProvider.get(), this.networkConfigProvider.get());
    }
}
