package app.provider2;

import app.consumer.repository.ConsumerRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceFactory implements Factory<AccountCreditViewModel> {
    /**
     * Reads the repository from the provider on every call and builds a new ConsumerService each
     * time; nothing is cached here.
     */
    @Override
    public AccountCreditViewModel get() {
        return newInstance(this.provider.get());
    }

    private final Provider<ConsumerRepository> provider;

    public ServiceFactory(Provider<ConsumerRepository> provider) {
        this.provider = provider;
    }

    public static ServiceFactory create(Provider<ConsumerRepository> provider) {
        return new ServiceFactory(provider);
    }

    public static AccountCreditViewModel newInstance(ConsumerRepository consumerRepository) {
        return new AccountCreditViewModel(consumerRepository);
    }
}
