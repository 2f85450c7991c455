/*
 * Injects an AccountAuthenticator into the platform authenticator service. A builder gathers the
 * app component and the service and checks both before construction. Each injection then builds a
 * new authenticator from the app component's application.
 */
package app.auth.di2;

import android.app.Service;

import dagger.internal.Preconditions;

import com.renvalio.authorization.ui.platform.AccountAuthenticator;
import com.renvalio.authorization.ui.platform.AuthenticatorService;

import app.auth.inject.AuthenticatorServiceInjector;
import app.di5.AppComponent;

public final class AuthenticatorServiceComponent2 implements AuthenticatorServiceComponent {
  /**
   * Source of the application passed to every authenticator built here.
   */
  private final AppComponent appContext;

  private AuthenticatorServiceComponent2(final AppComponent appContextParam,
      final Service serviceParam) {
    this.appContext = appContextParam;
  }

  /**
   * Creates a new authenticator per call; checkNotNullFromProvides throws NullPointerException if
   * the app component returns no application.
   */
  private AccountAuthenticator createAuthenticatorDeps() {
    return new AccountAuthenticator(Preconditions.checkNotNullFromProvides(appContext.application()));
  }

  /**
   * Returns a fresh builder for each component.
   */
  public static AuthenticatorServiceComponent.Builder builder() {
    return new AuthenticatorServiceComponentBuilder();
  }

  @Override
  public void injectAuthenticatorService(AuthenticatorService authenticatorService) {
    injectAuthenticatorService2(authenticatorService);
  }

  /**
   * Sets the authenticator through the injector and returns the same service instance; the public
   * override ignores the return.
   */
  private AuthenticatorService injectAuthenticatorService2(AuthenticatorService instance) {
    AuthenticatorServiceInjector.injectAccountAuth(instance, createAuthenticatorDeps());
    return instance;
  }

  private static final class AuthenticatorServiceComponentBuilder implements
      AuthenticatorServiceComponent.Builder {
    private AppComponent appComponent;

    private Service service;

    /**
     * Both setters must be called first. An unset field reaches Preconditions.checkBuilderRequirement as null, checked in the
     * order service, then app component.
     */
    @Override
    public AuthenticatorServiceComponent build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new AuthenticatorServiceComponent2(appComponent, service);
    }

    @Override
    public AuthenticatorServiceComponentBuilder setDependencies(AppComponent appComponentParam) {
      // Both setters throw NullPointerException on null right away and return the builder for
      // chaining.
      this.appComponent = Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    @Override
    public AuthenticatorServiceComponentBuilder setService(Service serviceParam) {
      this.service = Preconditions.checkNotNull(serviceParam);
      return this;
    }
  }
}
