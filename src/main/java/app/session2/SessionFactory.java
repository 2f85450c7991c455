/*
 * Factory for ChangePasswordViewModel: each get() resolves the ConsumerRepository provider and
 * passes it to newInstance, which returns a new view model. Callers holding a repository can call
 * newInstance directly. Nothing is cached, so two get() calls give two separate view models.
 */
package app.session2;

import app.consumer.repository.ConsumerRepository;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class SessionFactory implements Factory<ChangePasswordViewModel> {
  private final Provider<ConsumerRepository> consumerRepositoryProvider;

  public SessionFactory(Provider<ConsumerRepository> consumerRepositoryProvider) {
    this.consumerRepositoryProvider = consumerRepositoryProvider;
  }

  public static SessionFactory create(Provider<ConsumerRepository> consumerRepositoryProvider) {
    return new SessionFactory(consumerRepositoryProvider);
  }

  public static ChangePasswordViewModel newInstance(ConsumerRepository consumerRepository) {
    return new ChangePasswordViewModel(consumerRepository);
  }

  @Override
  public ChangePasswordViewModel get() {
    return newInstance(consumerRepositoryProvider.get());
  }
}
