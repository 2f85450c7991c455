/*
 * Supplies a GoogleApiClient.Builder for an Activity by passing that Activity to
 * ServicesModule.provideGoogleApiClientBuilder. get takes the Activity from the stored provider
 * and calls the static method on every call, with no caching. provideGoogleApiBuilder can also be
 * called directly with an Activity.
 */
package app.home.di;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

@SuppressWarnings("all")
public final class ActivityGoogleApiBuilderFactory implements dagger.internal.Factory<GoogleApiClient.Builder> {
  private final javax.inject.Provider<Activity> activityProvider;

  public ActivityGoogleApiBuilderFactory(javax.inject.Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static ActivityGoogleApiBuilderFactory create(javax.inject.Provider<Activity> activityProvider) {
    return new ActivityGoogleApiBuilderFactory(activityProvider);
  }

  public static GoogleApiClient.Builder provideGoogleApiBuilder(Activity activity) {
    // If the module returns a null builder, this throws NullPointerException here instead of
    // returning it.
    return dagger.internal.Preconditions.checkNotNullFromProvides(ServicesModule.INSTANCE.provideGoogleApiClientBuilder(activity));
  }

  @Override
  public GoogleApiClient.Builder get() {
    return provideGoogleApiBuilder(activityProvider.get());
  }
}
