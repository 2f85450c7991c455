package address.di;

import android.app.Activity;

import address3.AddressGeocodingState;
import address3.ResolveAddressConfigUseCase;

/**
 * Supplies the AddressGeocodingState that AddressModule builds from the current Activity and the
 * config use case. Both providers are read on every get call.
 */
public final class ActivityNavigatorFactory implements na0.e_2<AddressGeocodingState> {
  private final mb0.a_2<Activity> activityProvider;

  private final mb0.a_2<ResolveAddressConfigUseCase> presenterProvider;

  public ActivityNavigatorFactory(mb0.a_2<Activity> activityProvider,
      mb0.a_2<ResolveAddressConfigUseCase> presenterProvider) {
    this.activityProvider = activityProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public AddressGeocodingState get() {
    return provideNavigator(activityProvider.get(), presenterProvider.get());
  }

  public static ActivityNavigatorFactory create(mb0.a_2<Activity> activityProvider,
      mb0.a_2<ResolveAddressConfigUseCase> presenterProvider) {
    return new ActivityNavigatorFactory(activityProvider, presenterProvider);
  }

  /**
   * Static, so a caller that already holds both values can build the state without going through
   * providers.
   */
  public static AddressGeocodingState provideNavigator(Activity activity,
      ResolveAddressConfigUseCase presenter) {
    return na0.h_2.e(AddressModule.INSTANCE.resolveAddressConfig(activity, presenter));
  }
}
