package checkout.nativepay.di;

import app.checkout.presenter.CheckoutView;
import app.checkout4.NativePayViewModel;

/**
 * Unlike the other factories here, this one calls NativePayPresenterModule rather than
 * NativePayModule.
 */
public final class PaymentStateProviderFactory implements na0.e_2<CheckoutView> {
  private final mb0.a_2<NativePayViewModel> nativePayViewModelProvider;

  public PaymentStateProviderFactory(mb0.a_2<NativePayViewModel> nativePayViewModelProvider) {
    this.nativePayViewModelProvider = nativePayViewModelProvider;
  }

  public static PaymentStateProviderFactory create(
      mb0.a_2<NativePayViewModel> nativePayViewModelProvider) {
    return new PaymentStateProviderFactory(nativePayViewModelProvider);
  }

  public static CheckoutView providePaymentState(NativePayViewModel nativePayViewModel) {
    return na0.h_2.e(NativePayPresenterModule.INSTANCE.provideModel(nativePayViewModel));
  }

  @Override
  public CheckoutView get() {
    // The view model is resolved on every get(), so this adds no caching of its own.
    return providePaymentState(nativePayViewModelProvider.get());
  }
}
