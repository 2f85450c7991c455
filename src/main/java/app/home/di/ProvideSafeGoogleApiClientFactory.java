/*
 * Supplies a SafeGoogleApiClient by giving an Activity, a GoogleApiAvailability and a
 * GoogleApiClient.Builder to ServicesModule.provideGoogleApiController. All three inputs are held
 * as providers. GoogleApiAvailabilityFactory and ActivityGoogleApiBuilderFactory match the last
 * two provider types. Nothing is cached here, so each get makes a new module call.
 */
package app.home.di;

import android.app.Activity;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;

import app.googleapi.SafeGoogleApiClient;

@SuppressWarnings("all")
public final class ProvideSafeGoogleApiClientFactory implements dagger.internal.Factory<SafeGoogleApiClient> {
  private final javax.inject.Provider<Activity> activityProvider;

  private final javax.inject.Provider<GoogleApiAvailability> availabilityProvider;

  private final javax.inject.Provider<GoogleApiClient.Builder> builderProvider;

  public ProvideSafeGoogleApiClientFactory(javax.inject.Provider<Activity> activityProvider,
      javax.inject.Provider<GoogleApiAvailability> availabilityProvider,
      javax.inject.Provider<GoogleApiClient.Builder> builderProvider) {
    this.activityProvider = activityProvider;
    this.availabilityProvider = availabilityProvider;
    this.builderProvider = builderProvider;
  }

  public static ProvideSafeGoogleApiClientFactory create(javax.inject.Provider<Activity> activityProvider,
      javax.inject.Provider<GoogleApiAvailability> availabilityProvider,
      javax.inject.Provider<GoogleApiClient.Builder> builderProvider) {
    return new ProvideSafeGoogleApiClientFactory(activityProvider, availabilityProvider, builderProvider);
  }

  /**
   * A null controller from the module throws NullPointerException.
   */
  public static SafeGoogleApiClient provideSafeGoogleApiClient(Activity activity, GoogleApiAvailability availability,
      GoogleApiClient.Builder builder) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(ServicesModule.INSTANCE.provideGoogleApiController(activity, availability, builder));
  }

  @Override
  public SafeGoogleApiClient get() {
    // Resolves the providers in argument order: activity, then availability, then builder. With
    // ActivityGoogleApiBuilderFactory behind builderProvider, every call asks the module again for
    // a builder for the same Activity.
    return provideSafeGoogleApiClient(activityProvider.get(), availabilityProvider.get(), builderProvider.get());
  }
}
