package app.di6;

import com.renvalio.authorization.api.authentication.AuthenticationService;

import app.config2.NetworkConfig;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

import retrofit2.q_2;

/**
 * Builds AuthenticationService through the static AccountServiceModule.instance, so this factory
 * holds no module object of its own.
 */
public final class AuthenticationServiceFactory implements e_2<AuthenticationService> {
  private final a_2<q_2> retrofitProvider;

  private final a_2<NetworkConfig> tokenProvider;

  public AuthenticationServiceFactory(a_2<q_2> retrofitProvider,
      a_2<NetworkConfig> tokenProvider) {
    this.retrofitProvider = retrofitProvider;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public AuthenticationService get() {
    // Both dependencies are fetched before the module call. If either get() throws, the module
    // method is never reached.
    return provideAuthenticationService(retrofitProvider.get(), tokenProvider.get());
  }

  public static AuthenticationServiceFactory create(a_2<q_2> retrofitProvider,
      a_2<NetworkConfig> tokenProvider) {
    return new AuthenticationServiceFactory(retrofitProvider, tokenProvider);
  }

  public static AuthenticationService provideAuthenticationService(q_2 retrofit,
      NetworkConfig tokenProvider) {
    return h_2.e(AccountServiceModule.instance.provideAuthenticationService(retrofit, tokenProvider));
  }
}
