/*
 * Derives the CheckoutView from the NativePayViewModel through
 * NativePayPresenterModule.INSTANCE.provideModel, not NativePayModule. create() only stores the
 * view-model provider. get() resolves it and passes it to the static providePaymentState.
 */
package checkout.nativepay.di;

import app.checkout.presenter.CheckoutView;
import app.checkout4.NativePayViewModel;

public final class PaymentStateProviderFactory implements dagger.internal.Factory<CheckoutView> {
  private final javax.inject.Provider<NativePayViewModel> nativePayViewModelProvider;

  public PaymentStateProviderFactory(javax.inject.Provider<NativePayViewModel> nativePayViewModelProvider) {
    this.nativePayViewModelProvider = nativePayViewModelProvider;
  }

  public static PaymentStateProviderFactory create(
      javax.inject.Provider<NativePayViewModel> nativePayViewModelProvider) {
    return new PaymentStateProviderFactory(nativePayViewModelProvider);
  }

  public static CheckoutView providePaymentState(NativePayViewModel nativePayViewModel) {
    // A null CheckoutView from the module throws NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(NativePayPresenterModule.INSTANCE.provideModel(nativePayViewModel));
  }

  @Override
  public CheckoutView get() {
    return providePaymentState(nativePayViewModelProvider.get());
  }
}
