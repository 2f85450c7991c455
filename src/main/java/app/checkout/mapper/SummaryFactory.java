/*
 * Supplies ConsumerInfoSourceImpl objects built on a ConsumerRepository. get asks the provider for
 * a repository on every call and wraps it in a new source, while newInstance does the same
 * wrapping for a repository the caller already holds.
 */
package app.checkout.mapper;

import app.consumer.repository.ConsumerRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SummaryFactory implements Factory<ConsumerInfoSourceImpl> {

    private final Provider<ConsumerRepository> consumerRepositoryProvider;

    public SummaryFactory(Provider<ConsumerRepository> consumerRepositoryProvider) {
        this.consumerRepositoryProvider = consumerRepositoryProvider;
    }

    public static SummaryFactory create(Provider<ConsumerRepository> consumerRepositoryProvider) {
        return new SummaryFactory(consumerRepositoryProvider);
    }

    public static ConsumerInfoSourceImpl newInstance(ConsumerRepository consumerRepository) {
        return new ConsumerInfoSourceImpl(consumerRepository);
    }

    @Override
    public ConsumerInfoSourceImpl get() {
        return newInstance(consumerRepositoryProvider.get());
    }
}
