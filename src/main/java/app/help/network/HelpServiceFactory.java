package app.help.network;

import app.auth.SessionProvider;
import com.renvalio.helpcentre.network.AuthBearerInterceptor;
import mb0.a_2;

/**
 * Reads the SessionProvider only when get is called and builds a new AuthBearerInterceptor on each
 * call. provideService builds one without a factory instance.
 */
public final class HelpServiceFactory implements na0.e_2<AuthBearerInterceptor> {
  private final a_2<SessionProvider> serviceProvider;

  public HelpServiceFactory(a_2<SessionProvider> serviceProviderParam) {
    this.serviceProvider = serviceProviderParam;
  }

  public static HelpServiceFactory create(a_2<SessionProvider> serviceProvider) {
    return new HelpServiceFactory(serviceProvider);
  }

  @Override
  public AuthBearerInterceptor get() {
    return provideService(serviceProvider.get());
  }

  public static AuthBearerInterceptor provideService(SessionProvider sessionProvider) {
    return new AuthBearerInterceptor(sessionProvider);
  }
}
