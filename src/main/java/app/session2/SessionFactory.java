package app.session2;

import app.consumer.repository.ConsumerRepository;
import mb0.a_2;
import na0.e_2;

/**
 * Builds a new Session each time get() is called, reading the repository from the provider at that
 * moment.
 */
public final class SessionFactory implements e_2<Session> {
  private final a_2<ConsumerRepository> provider;

  public SessionFactory(a_2<ConsumerRepository> provider) {
    this.provider = provider;
  }

  public static SessionFactory create(a_2<ConsumerRepository> provider) {
    return new SessionFactory(provider);
  }

  /**
   * Static so callers can build a Session from a repository they already hold.
   */
  public static Session newInstance(ConsumerRepository consumerRepository) {
    return new Session(consumerRepository);
  }

  @Override
  public Session get() {
    return newInstance(provider.get());
  }
}
