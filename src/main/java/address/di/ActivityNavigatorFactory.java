/*
 * Dagger factory that turns an Activity and a ResolveAddressConfigUseCase into an
 * AddressGeocodingState via AddressModule.INSTANCE.resolveAddressConfig. get() pulls one value
 * from each provider on every call, so unwrapped it builds a fresh state each time;
 * DaggerAddressComponent wraps it in DoubleCheck, giving one state per component.
 */
package address.di;

import android.app.Activity;

import address3.AddressGeocodingState;
import address3.ResolveAddressConfigUseCase;

public final class ActivityNavigatorFactory implements dagger.internal.Factory<AddressGeocodingState> {
  private final javax.inject.Provider<Activity> activityProvider;

  private final javax.inject.Provider<ResolveAddressConfigUseCase> resolveAddressConfigUseCaseProvider;

  public ActivityNavigatorFactory(javax.inject.Provider<Activity> activityProvider,
      javax.inject.Provider<ResolveAddressConfigUseCase> resolveAddressConfigUseCaseProvider) {
    this.activityProvider = activityProvider;
    this.resolveAddressConfigUseCaseProvider = resolveAddressConfigUseCaseProvider;
  }

  @Override
  public AddressGeocodingState get() {
    return provideNavigator(activityProvider.get(), resolveAddressConfigUseCaseProvider.get());
  }

  public static ActivityNavigatorFactory create(javax.inject.Provider<Activity> activityProvider,
      javax.inject.Provider<ResolveAddressConfigUseCase> resolveAddressConfigUseCaseProvider) {
    return new ActivityNavigatorFactory(activityProvider, resolveAddressConfigUseCaseProvider);
  }

  /**
   * Static entry point that skips the providers; checkNotNullFromProvides throws
   * NullPointerException if resolveAddressConfig returns null instead of passing null on to the
   * caller.
   */
  public static AddressGeocodingState provideNavigator(Activity activity,
      ResolveAddressConfigUseCase presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AddressModule.INSTANCE.resolveAddressConfig(activity, presenter));
  }
}
