package app.session2;

import app.consumer.repository.ConsumerRepository;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a new Session each time get() is called, reading the repository from the provider at that
 * moment.
 */
public final class SessionFactory implements Factory<ChangePasswordViewModel> {
  private final Provider<ConsumerRepository> provider;

  public SessionFactory(Provider<ConsumerRepository> provider) {
    this.provider = provider;
  }

  public static SessionFactory create(Provider<ConsumerRepository> provider) {
    return new SessionFactory(provider);
  }

  /**
   * Static so callers can build a Session from a repository they already hold.
   */
  public static ChangePasswordViewModel newInstance(ConsumerRepository consumerRepository) {
    return new ChangePasswordViewModel(consumerRepository);
  }

  @Override
  public ChangePasswordViewModel get() {
    return newInstance(provider.get());
  }
}
