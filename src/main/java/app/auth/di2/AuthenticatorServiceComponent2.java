package app.auth.di2;

import android.app.Service;

import com.renvalio.authorization.ui.platform.AccountAuthenticator;
import com.renvalio.authorization.ui.platform.AuthenticatorService;

import app.auth.inject.AuthenticatorServiceInjector;
import app.di5.AppComponent;

/**
 * Injects the platform authenticator service with an AccountAuthenticator built from the app
 * graph's application.
 */
public final class AuthenticatorServiceComponent2 implements AuthenticatorServiceComponent {
  private final AppComponent appContext;

  private AuthenticatorServiceComponent2(final AppComponent appContextParam,
      final Service serviceParam) {
    this.appContext = appContextParam;
  }

  /**
   * A new authenticator is built for each injection.
   */
  private AccountAuthenticator createAuthenticatorDeps() {
    return new AccountAuthenticator(na0.h_2.d(appContext.application()));
  }

  public static AuthenticatorServiceComponent.Builder builder() {
    return new AuthenticatorServiceComponentBuilder();
  }

  @Override
  public void injectAuthenticatorService(AuthenticatorService authenticatorService) {
    injectAuthenticatorService2(authenticatorService);
  }

  private AuthenticatorService injectAuthenticatorService2(AuthenticatorService instance) {
    AuthenticatorServiceInjector.injectAuthenticator(instance, createAuthenticatorDeps());
    return instance;
  }

  private static final class AuthenticatorServiceComponentBuilder implements
      AuthenticatorServiceComponent.Builder {
    private AppComponent appComponent;

    private Service service;

    /**
     * Both setters must be called first. An unset field reaches na0.h_2.a as null, checked in the
     * order service, then app component.
     */
    @Override
    public AuthenticatorServiceComponent build() {
      na0.h_2.a(service, Service.class);
      na0.h_2.a(appComponent, AppComponent.class);
      return new AuthenticatorServiceComponent2(appComponent, service);
    }

    @Override
    public AuthenticatorServiceComponentBuilder setDependencies(AppComponent appComponentParam) {
      this.appComponent = na0.h_2.b(appComponentParam);
      return this;
    }

    @Override
    public AuthenticatorServiceComponentBuilder setService(Service serviceParam) {
      this.service = na0.h_2.b(serviceParam);
      return this;
    }
  }
}
