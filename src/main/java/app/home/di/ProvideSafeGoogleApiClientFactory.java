package app.home.di;

import android.app.Activity;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;

import playservices.SafeGoogleApiClient;

/**
 * Combines activity, availability and builder into a SafeGoogleApiClient through ServicesModule.
 * All three inputs are held as providers, so nothing is resolved at construction.
 */
@SuppressWarnings("all")
public final class ProvideSafeGoogleApiClientFactory implements na0.e_2<SafeGoogleApiClient> {
  private final mb0.a_2<Activity> activityProvider;

  private final mb0.a_2<GoogleApiAvailability> availabilityProvider;

  private final mb0.a_2<GoogleApiClient.Builder> builderProvider;

  public ProvideSafeGoogleApiClientFactory(mb0.a_2<Activity> activityProvider,
      mb0.a_2<GoogleApiAvailability> availabilityProvider,
      mb0.a_2<GoogleApiClient.Builder> builderProvider) {
    this.activityProvider = activityProvider;
    this.availabilityProvider = availabilityProvider;
    this.builderProvider = builderProvider;
  }

  public static ProvideSafeGoogleApiClientFactory create(mb0.a_2<Activity> activityProvider,
      mb0.a_2<GoogleApiAvailability> availabilityProvider,
      mb0.a_2<GoogleApiClient.Builder> builderProvider) {
    return new ProvideSafeGoogleApiClientFactory(activityProvider, availabilityProvider, builderProvider);
  }

  public static SafeGoogleApiClient provideSafeGoogleApiClient(Activity activity, GoogleApiAvailability availability,
      GoogleApiClient.Builder builder) {
    return na0.h_2.e(ServicesModule.INSTANCE.provideGoogleApiController(activity, availability, builder));
  }

  @Override
  public SafeGoogleApiClient get() {
    // Java evaluates arguments left to right, so activity is resolved first, then availability,
    // then builder. All three are resolved again on every call.
    return provideSafeGoogleApiClient(activityProvider.get(), availabilityProvider.get(), builderProvider.get());
  }
}
