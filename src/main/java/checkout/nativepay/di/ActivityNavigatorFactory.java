/*
 * Supplies a PayPalLauncher by resolving an Activity and a NativePayViewModel and passing them to
 * NativePayPresenterModule.INSTANCE.createPayPalPaymentsFacade. Nothing is cached: each get()
 * resolves both providers and calls the module again, and a null result raises
 * NullPointerException. provideNavigator does the same for callers that already hold both values.
 */
package checkout.nativepay.di;

import android.app.Activity;

import app.checkout4.NativePayViewModel;
import app.payment.PayPalLauncher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ActivityNavigatorFactory
    implements Factory<PayPalLauncher> {
  private final Provider<Activity> activity;

  private final Provider<NativePayViewModel> nativePayViewModel;

  public ActivityNavigatorFactory(Provider<Activity> activity,
      Provider<NativePayViewModel> nativePayViewModel) {
    this.activity = activity;
    this.nativePayViewModel = nativePayViewModel;
  }

  public static ActivityNavigatorFactory create(Provider<Activity> activity,
      Provider<NativePayViewModel> nativePayViewModel) {
    return new ActivityNavigatorFactory(activity, nativePayViewModel);
  }

  public static PayPalLauncher provideNavigator(Activity activity, NativePayViewModel nativePayViewModel) {
    return Preconditions.checkNotNullFromProvides(NativePayPresenterModule.INSTANCE.createPayPalPaymentsFacade(activity, nativePayViewModel));
  }

  @Override
  public PayPalLauncher get() {
    return provideNavigator(activity.get(), nativePayViewModel.get());
  }
}
