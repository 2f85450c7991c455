/*
 * Supplies a SafeGoogleApiClient to Dagger. It holds providers for an Activity, a
 * GoogleApiAvailability and a GoogleApiClient.Builder; get() resolves all three and passes them to
 * the static provideGoogleSignInHelper, which delegates to
 * GoogleModule.INSTANCE.provideGoogleConnector and rejects a null result with
 * NullPointerException.
 */
package app.auth.di2;

import android.app.Activity;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;

import app.googleapi.SafeGoogleApiClient;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoogleSignInHelperFactory implements Factory<SafeGoogleApiClient> {

  private final Provider<Activity> activityProvider;

  private final Provider<GoogleApiAvailability> availabilityProvider;

  private final Provider<GoogleApiClient.Builder> builderProvider;

  public GoogleSignInHelperFactory(Provider<Activity> activityProvider, Provider<GoogleApiAvailability> availabilityProvider,
      Provider<GoogleApiClient.Builder> builderProvider) {
    this.activityProvider = activityProvider;
    this.availabilityProvider = availabilityProvider;
    this.builderProvider = builderProvider;
  }

  public static GoogleSignInHelperFactory create(Provider<Activity> activityProvider, Provider<GoogleApiAvailability> availabilityProvider,
      Provider<GoogleApiClient.Builder> builderProvider) {
    return new GoogleSignInHelperFactory(activityProvider, availabilityProvider, builderProvider);
  }

  /**
   * The parameter called activityProvider is an Activity instance, not a Provider; arguments are
   * forwarded in the same order the module method takes them.
   */
  public static SafeGoogleApiClient provideGoogleSignInHelper(Activity activityProvider, GoogleApiAvailability googleApiAvailability,
      GoogleApiClient.Builder clientBuilder) {
    return Preconditions.checkNotNullFromProvides(GoogleModule.INSTANCE.provideGoogleConnector(activityProvider, googleApiAvailability, clientBuilder));
  }

  @Override
  public SafeGoogleApiClient get() {
    // Providers are resolved in declaration order: activity, availability, builder.
    return provideGoogleSignInHelper(activityProvider.get(), availabilityProvider.get(), builderProvider.get());
  }

}
