/*
 * Stateless Dagger factory for CredentialsApiWrapper; each get() asks GoogleModule.INSTANCE for
 * the object and rejects a null result.
 */
package app.auth.di2;

import app.smartlock.CredentialsApiWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiClientFactory implements Factory<CredentialsApiWrapper> {

  public static ApiClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CredentialsApiWrapper provideApiClient() {
    return Preconditions.checkNotNullFromProvides(GoogleModule.INSTANCE.provideGoogleSignInHelper());
  }

  @Override
  public CredentialsApiWrapper get() {
    return provideApiClient();
  }

  /**
   * Class initialisation runs on first use of INSTANCE, giving a lazy, lock-free singleton.
   */
  private static final class InstanceHolder {

    private static final ApiClientFactory INSTANCE = new ApiClientFactory();
  }

}
