package app.home.di;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Keeps the activity provider rather than an activity. get() resolves it and asks ServicesModule
 * for a builder on each call.
 */
@SuppressWarnings("all")
public final class ActivityGoogleApiBuilderFactory implements na0.e_2<GoogleApiClient.Builder> {
  private final mb0.a_2<Activity> activityProvider;

  public ActivityGoogleApiBuilderFactory(mb0.a_2<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static ActivityGoogleApiBuilderFactory create(mb0.a_2<Activity> activityProvider) {
    return new ActivityGoogleApiBuilderFactory(activityProvider);
  }

  /**
   * Static form for callers that already hold the activity.
   */
  public static GoogleApiClient.Builder provideGoogleApiBuilder(Activity activity) {
    return na0.h_2.e(ServicesModule.INSTANCE.provideGoogleApiClientBuilder(activity));
  }

  @Override
  public GoogleApiClient.Builder get() {
    return provideGoogleApiBuilder(activityProvider.get());
  }
}
