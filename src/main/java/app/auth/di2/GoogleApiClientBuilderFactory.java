/*
 * Dagger factory for a GoogleApiClient.Builder tied to an Activity: get() takes the Activity from
 * its provider and asks GoogleModule.INSTANCE to build the builder, throwing NullPointerException
 * if the module returns null.
 */
package app.auth.di2;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoogleApiClientBuilderFactory implements Factory<GoogleApiClient.Builder> {

  private final Provider<Activity> activityProvider;

  public GoogleApiClientBuilderFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static GoogleApiClientBuilderFactory create(Provider<Activity> activityProvider) {
    return new GoogleApiClientBuilderFactory(activityProvider);
  }

  public static GoogleApiClient.Builder provideGoogleApiClientBuilder(Activity activity) {
    return Preconditions.checkNotNullFromProvides(GoogleModule.INSTANCE.provideGoogleApiClientBuilder(activity));
  }

  @Override
  public GoogleApiClient.Builder get() {
    // The Activity is fetched per call, so each request uses whatever the provider supplies at
    // that moment.
    return provideGoogleApiClientBuilder(activityProvider.get());
  }

}
