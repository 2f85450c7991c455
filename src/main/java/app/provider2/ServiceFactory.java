/*
 * Produces AccountCreditViewModel objects, each wrapping a ConsumerRepository that is resolved
 * from the stored provider when get runs.
 */
package app.provider2;

import app.consumer.repository.ConsumerRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceFactory implements Factory<AccountCreditViewModel> {
    @Override
    public AccountCreditViewModel get() {
        // Resolves the provider on each call and builds a new view model every time.
        return newInstance(this.consumerRepositoryProvider.get());
    }

    private final Provider<ConsumerRepository> consumerRepositoryProvider;

    public ServiceFactory(Provider<ConsumerRepository> consumerRepositoryProvider) {
        this.consumerRepositoryProvider = consumerRepositoryProvider;
    }

    public static ServiceFactory create(Provider<ConsumerRepository> consumerRepositoryProvider) {
        return new ServiceFactory(consumerRepositoryProvider);
    }

    /**
     * The static form lets a caller that already holds a repository skip the provider.
     */
    public static AccountCreditViewModel newInstance(ConsumerRepository consumerRepository) {
        return new AccountCreditViewModel(consumerRepository);
    }
}
