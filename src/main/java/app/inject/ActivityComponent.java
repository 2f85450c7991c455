/*
 * Wraps an Activity together with an app-level component and hands out app dependencies through
 * getters named after other components. Each getter forwards to the matching AppComponent method
 * and fails immediately if that returns null. It is created only through its Builder, which needs
 * both the activity and the app component before build succeeds. MapValidationComponent reads its
 * activity, country, logger and other objects through this interface.
 */
package app.inject;

import android.app.Activity;
import android.app.Application;

import app.config.Country;
import app.analytics4.EventConsumer;
import app.coroutines.AppScope;
import app.di5.AppComponent;
import cyridor.PinnedConsumerAddressRepository;

import com.renvalio.location.ui.mapvalidation.MapValidationActivity;

import dagger.internal.Preconditions;

public final class ActivityComponent implements ActivityComponent2 {
  private final Activity activity;

  private final AppComponent appComponent;

  private ActivityComponent(AppComponent appComponentParam, Activity activityParam) {
    this.activity = activityParam;
    this.appComponent = appComponentParam;
  }

  /**
   * Returns a fresh builder each time, and each build creates a separate component.
   */
  public static ActivityComponent2.Builder builder() {
    return new Builder();
  }

  @Override
  public Application getApplication() {
    // Wrapping each forwarded call means a null from the app component throws here instead of
    // reaching a consumer later.
    return Preconditions.checkNotNullFromComponent(appComponent.getApplication());
  }

  @Override
  public EventConsumer getEventLogger() {
    return Preconditions.checkNotNullFromComponent(appComponent.getEventConsumer());
  }

  @Override
  public Country getSharedComponent() {
    return Preconditions.checkNotNullFromComponent(appComponent.getCountry());
  }

  @Override
  public AppScope getLocationComponent() {
    return Preconditions.checkNotNullFromComponent(appComponent.getAppScope());
  }

  @Override
  public PinnedConsumerAddressRepository getMapComponent() {
    return Preconditions.checkNotNullFromComponent(appComponent.getPinnedConsumerAddressRepository());
  }

  @Override
  public Activity getActivity() {
    // Returned directly without a null check, because the builder has already rejected a null
    // activity.
    return activity;
  }

  @Override
  public void injectActivity(MapValidationActivity activityParam) {
  }

  private static final class Builder implements ActivityComponent2.Builder {
    private AppComponent appComponent;

    private Activity activity;

    @Override
    public Builder setDependencies(AppComponent appComponent) {
      // Rejects null at the moment it is set, so a null never reaches build.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder setActivity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent2 build() {
      // Throws if either setter was never called; each setter rejects null, so passing these
      // checks means both values are present.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ActivityComponent(appComponent, activity);
    }
  }
}
