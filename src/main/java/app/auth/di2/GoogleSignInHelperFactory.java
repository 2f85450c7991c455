package app.auth.di2;

import android.app.Activity;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;

import app.googleapi.SafeGoogleApiClient;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

/**
 * Builds the SafeGoogleApiClient from an Activity, an availability checker and a client builder.
 */
public final class GoogleSignInHelperFactory implements e_2<SafeGoogleApiClient> {

  private final a_2<Activity> activityProvider;

  private final a_2<GoogleApiAvailability> availabilityProvider;

  private final a_2<GoogleApiClient.Builder> builderProvider;

  public GoogleSignInHelperFactory(a_2<Activity> activityProvider, a_2<GoogleApiAvailability> availabilityProvider,
      a_2<GoogleApiClient.Builder> builderProvider) {
    this.activityProvider = activityProvider;
    this.availabilityProvider = availabilityProvider;
    this.builderProvider = builderProvider;
  }

  public static GoogleSignInHelperFactory create(a_2<Activity> activityProvider, a_2<GoogleApiAvailability> availabilityProvider,
      a_2<GoogleApiClient.Builder> builderProvider) {
    return new GoogleSignInHelperFactory(activityProvider, availabilityProvider, builderProvider);
  }

  /**
   * The first parameter is the resolved Activity, despite its provider-style name.
   */
  public static SafeGoogleApiClient provideGoogleSignInHelper(Activity activityProvider, GoogleApiAvailability googleApiAvailability,
      GoogleApiClient.Builder clientBuilder) {
    return h_2.e(GoogleModule.INSTANCE.provideGoogleConnector(activityProvider, googleApiAvailability, clientBuilder));
  }

  @Override
  public SafeGoogleApiClient get() {
    // Providers are read left to right: activity, then availability, then builder. All three are
    // read again on each get(), with nothing cached here.
    return provideGoogleSignInHelper(activityProvider.get(), availabilityProvider.get(), builderProvider.get());
  }

}
