package app.auth.di2;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

/**
 * Provides a GoogleApiClient.Builder for the current Activity.
 */
public final class GoogleApiClientBuilderFactory implements e_2<GoogleApiClient.Builder> {

  private final a_2<Activity> activityProvider;

  public GoogleApiClientBuilderFactory(a_2<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static GoogleApiClientBuilderFactory create(a_2<Activity> activityProvider) {
    return new GoogleApiClientBuilderFactory(activityProvider);
  }

  /**
   * Static entry point for callers that already hold the Activity and have no provider.
   */
  public static GoogleApiClient.Builder provideGoogleApiClientBuilder(Activity activity) {
    return h_2.e(GoogleModule.INSTANCE.provideGoogleApiClientBuilder(activity));
  }

  @Override
  public GoogleApiClient.Builder get() {
    // Asks the provider for the Activity on every call; this class caches nothing.
    return provideGoogleApiClientBuilder(activityProvider.get());
  }

}
