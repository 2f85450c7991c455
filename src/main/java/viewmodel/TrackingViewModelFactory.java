package viewmodel;

import app.password.tracking.ForgotPasswordTracker;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for TrackingViewModel (written in the form Dagger generates: this build runs no annotation
 * processor). Each get() builds a new instance from the providers' current values.
 */
public final class TrackingViewModelFactory implements Factory<TrackingViewModel> {
  private final Provider<ForgotPasswordTracker> trackerProvider;

  public TrackingViewModelFactory(Provider<ForgotPasswordTracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public TrackingViewModel get() {
    return newInstance(trackerProvider.get());
  }

  public static TrackingViewModelFactory create(Provider<ForgotPasswordTracker> trackerProvider) {
    return new TrackingViewModelFactory(trackerProvider);
  }

  public static TrackingViewModel newInstance(ForgotPasswordTracker tracker) {
    return new TrackingViewModel(tracker);
  }
}
