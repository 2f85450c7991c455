package checkout.nativepay.di;

import android.app.Activity;

import app.checkout4.NativePayViewModel;
import app.payment.PayPalLauncher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a PayPalLauncher from the module's createPayPalPaymentsFacade, built from an Activity
 * and a NativePayViewModel.
 */
public final class ActivityNavigatorFactory
    implements Factory<PayPalLauncher> {
  private final Provider<Activity> activity;

  private final Provider<NativePayViewModel> viewState;

  public ActivityNavigatorFactory(Provider<Activity> activity,
      Provider<NativePayViewModel> viewState) {
    this.activity = activity;
    this.viewState = viewState;
  }

  public static ActivityNavigatorFactory create(Provider<Activity> activity,
      Provider<NativePayViewModel> viewState) {
    return new ActivityNavigatorFactory(activity, viewState);
  }

  public static PayPalLauncher provideNavigator(Activity activity, NativePayViewModel viewState) {
    return Preconditions.checkNotNullFromProvides(NativePayPresenterModule.INSTANCE.createPayPalPaymentsFacade(activity, viewState));
  }

  /**
   * Both providers are asked on every call, Activity first, and the module is called once per
   * get().
   */
  @Override
  public PayPalLauncher get() {
    return provideNavigator(activity.get(), viewState.get());
  }
}
