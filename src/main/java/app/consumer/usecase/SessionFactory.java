package app.consumer.usecase;

import app.consumer.repository.ConsumerRepository;
import app.coroutines.DispatcherProvider;

/**
 * Builds a new GetConsumerConsideringHttpErrorsUseCase on every get(), reading both providers each
 * time; nothing is cached here.
 */
public final class SessionFactory implements dagger.internal.Factory<GetConsumerConsideringHttpErrorsUseCase> {
  private final javax.inject.Provider<ConsumerRepository> firstProvider;

  private final javax.inject.Provider<DispatcherProvider> secondProvider;

  public SessionFactory(javax.inject.Provider<ConsumerRepository> firstProvider,
      javax.inject.Provider<DispatcherProvider> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static SessionFactory create(javax.inject.Provider<ConsumerRepository> firstProvider,
      javax.inject.Provider<DispatcherProvider> secondProvider) {
    return new SessionFactory(firstProvider, secondProvider);
  }

  /**
   * Static path for callers that already hold both dependencies, so they can skip the providers.
   */
  public static GetConsumerConsideringHttpErrorsUseCase newInstance(
      ConsumerRepository consumerRepository, DispatcherProvider dispatchers) {
    return new GetConsumerConsideringHttpErrorsUseCase(consumerRepository, dispatchers);
  }

  @Override
  public GetConsumerConsideringHttpErrorsUseCase get() {
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
