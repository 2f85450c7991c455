/*
 * Builds the NativePayViewModel by passing the fragment and a CheckoutViewModelFactory to
 * NativePayModule.INSTANCE.provideViewModel. The constructor only stores the two providers. get()
 * pulls one value from each and calls the static provideFragmentState, which rejects a null result
 * with NullPointerException. The component wraps this factory in DoubleCheck, so get() runs once
 * per component.
 */
package checkout.nativepay.di;

import app.checkout4.CheckoutViewModelFactory;
import app.checkout4.NativePayViewModel;
import com.renvalio.checkout.ui.nativepay.view.fragment.NativePayFragment;

public final class NativePayFragmentProviderFactory implements dagger.internal.Factory<NativePayViewModel> {
  private final javax.inject.Provider<NativePayFragment> fragmentProvider;

  private final javax.inject.Provider<CheckoutViewModelFactory> viewModelFactoryProvider;

  public NativePayFragmentProviderFactory(javax.inject.Provider<NativePayFragment> fragmentProvider,
      javax.inject.Provider<CheckoutViewModelFactory> viewModelFactoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static NativePayFragmentProviderFactory create(javax.inject.Provider<NativePayFragment> fragmentProvider,
      javax.inject.Provider<CheckoutViewModelFactory> viewModelFactoryProvider) {
    return new NativePayFragmentProviderFactory(fragmentProvider, viewModelFactoryProvider);
  }

  public static NativePayViewModel provideFragmentState(NativePayFragment fragment,
      CheckoutViewModelFactory viewModelFactory) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(NativePayModule.INSTANCE.provideViewModel(fragment, viewModelFactory));
  }

  @Override
  public NativePayViewModel get() {
    // The fragment provider returns the Builder's fragment. The view-model factory provider goes
    // to UiControllerProviderFactory, which assembles its repositories on this call.
    return provideFragmentState(fragmentProvider.get(), viewModelFactoryProvider.get());
  }
}
