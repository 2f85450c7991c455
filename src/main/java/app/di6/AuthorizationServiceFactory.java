package app.di6;

import com.renvalio.authorization.api.authorize.service.AuthorizationService;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

import retrofit2.q_2;

/**
 * Depends only on the q_2 value. The service itself comes from the static
 * AccountServiceModule.instance.
 */
public final class AuthorizationServiceFactory implements e_2<AuthorizationService> {
  private final a_2<q_2> retrofitProvider;

  public AuthorizationServiceFactory(a_2<q_2> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthorizationService get() {
    return provideAuthorizationService(retrofitProvider.get());
  }

  public static AuthorizationServiceFactory create(a_2<q_2> retrofitProvider) {
    return new AuthorizationServiceFactory(retrofitProvider);
  }

  /**
   * Callers that already hold a q_2 can use this directly, without building the factory.
   */
  public static AuthorizationService provideAuthorizationService(q_2 retrofit) {
    return h_2.e(AccountServiceModule.instance.provideAuthorizationService(retrofit));
  }
}
