package app.authorization.client;

import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for AuthorizationResponseMapper (written in the form Dagger generates: this build runs no annotation
 * processor). Each get() builds a new instance from the providers' current values.
 */
public final class AuthorizationResponseMapperFactory implements Factory<AuthorizationResponseMapper> {
  private final Provider<Gson> gsonProvider;

  public AuthorizationResponseMapperFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AuthorizationResponseMapper get() {
    return newInstance(gsonProvider.get());
  }

  public static AuthorizationResponseMapperFactory create(Provider<Gson> gsonProvider) {
    return new AuthorizationResponseMapperFactory(gsonProvider);
  }

  public static AuthorizationResponseMapper newInstance(Gson gson) {
    return new AuthorizationResponseMapper(gson);
  }
}
