/*
 * Dagger factory that builds a GetConsumerConsideringHttpErrorsUseCase from a ConsumerRepository
 * and a DispatcherProvider. The constructor and create only keep the two providers. get reads both
 * providers and hands the values to newInstance, which calls the use case constructor directly, so
 * nothing is cached here.
 */
package app.consumer.usecase;

import app.consumer.repository.ConsumerRepository;
import app.coroutines.DispatcherProvider;

public final class SessionFactory implements dagger.internal.Factory<GetConsumerConsideringHttpErrorsUseCase> {
  private final javax.inject.Provider<ConsumerRepository> consumerRepositoryProvider;

  private final javax.inject.Provider<DispatcherProvider> dispatcherProviderProvider;

  public SessionFactory(javax.inject.Provider<ConsumerRepository> consumerRepositoryProvider,
      javax.inject.Provider<DispatcherProvider> dispatcherProviderProvider) {
    this.consumerRepositoryProvider = consumerRepositoryProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  public static SessionFactory create(javax.inject.Provider<ConsumerRepository> consumerRepositoryProvider,
      javax.inject.Provider<DispatcherProvider> dispatcherProviderProvider) {
    return new SessionFactory(consumerRepositoryProvider, dispatcherProviderProvider);
  }

  public static GetConsumerConsideringHttpErrorsUseCase newInstance(
      ConsumerRepository consumerRepository, DispatcherProvider dispatchers) {
    return new GetConsumerConsideringHttpErrorsUseCase(consumerRepository, dispatchers);
  }

  @Override
  public GetConsumerConsideringHttpErrorsUseCase get() {
    // Each call asks both providers again and returns a new use case; whether the repository and
    // dispatchers are shared depends on the providers' own scope.
    return newInstance(consumerRepositoryProvider.get(), dispatcherProviderProvider.get());
  }
}
