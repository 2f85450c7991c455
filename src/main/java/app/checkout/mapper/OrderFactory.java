/*
 * Supplies PastOrdersSourceImpl objects, each wrapping a ConsumerRepository. get reads the
 * provider on every call and builds a new source each time. Callers that already hold a repository
 * can use newInstance and skip the provider.
 */
package app.checkout.mapper;

import app.consumer.repository.ConsumerRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class OrderFactory implements Factory<PastOrdersSourceImpl> {

    private final Provider<ConsumerRepository> consumerRepositoryProvider;

    public OrderFactory(Provider<ConsumerRepository> consumerRepositoryProvider) {
        this.consumerRepositoryProvider = consumerRepositoryProvider;
    }

    public static OrderFactory create(Provider<ConsumerRepository> consumerRepositoryProvider) {
        return new OrderFactory(consumerRepositoryProvider);
    }

    public static PastOrdersSourceImpl newInstance(ConsumerRepository consumerRepository) {
        return new PastOrdersSourceImpl(consumerRepository);
    }

    @Override
    public PastOrdersSourceImpl get() {
        return newInstance(consumerRepositoryProvider.get());
    }
}
