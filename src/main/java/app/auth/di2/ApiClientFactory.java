package app.auth.di2;

import app.smartlock.CredentialsApiWrapper;

import na0.e_2;
import na0.h_2;

/**
 * Has no dependencies, so one shared factory instance serves every caller.
 */
public final class ApiClientFactory implements e_2<CredentialsApiWrapper> {

  public static ApiClientFactory create() {
    // The holder class delays creating the instance until first use, and class initialisation
    // makes that thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static CredentialsApiWrapper provideApiClient() {
    return h_2.e(GoogleModule.INSTANCE.provideGoogleSignInHelper());
  }

  @Override
  public CredentialsApiWrapper get() {
    return provideApiClient();
  }

  private static final class InstanceHolder {

    private static final ApiClientFactory INSTANCE = new ApiClientFactory();
  }

}
