package checkout.nativepay.di;

import app.checkout4.CheckoutViewModelFactory;
import app.checkout4.NativePayViewModel;
import com.renvalio.checkout.ui.nativepay.view.fragment.NativePayFragment;

/**
 * Resolves the fragment and view model factory on every get(), then asks NativePayModule for the
 * view model. No value is kept here.
 */
public final class NativePayFragmentProviderFactory implements na0.e_2<NativePayViewModel> {
  private final mb0.a_2<NativePayFragment> fragmentProvider;

  private final mb0.a_2<CheckoutViewModelFactory> viewModelFactoryProvider;

  public NativePayFragmentProviderFactory(mb0.a_2<NativePayFragment> fragmentProvider,
      mb0.a_2<CheckoutViewModelFactory> viewModelFactoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static NativePayFragmentProviderFactory create(mb0.a_2<NativePayFragment> fragmentProvider,
      mb0.a_2<CheckoutViewModelFactory> viewModelFactoryProvider) {
    return new NativePayFragmentProviderFactory(fragmentProvider, viewModelFactoryProvider);
  }

  /**
   * Static entry point that takes ready values instead of providers.
   */
  public static NativePayViewModel provideFragmentState(NativePayFragment fragment,
      CheckoutViewModelFactory viewModelFactory) {
    return na0.h_2.e(NativePayModule.INSTANCE.provideViewModel(fragment, viewModelFactory));
  }

  @Override
  public NativePayViewModel get() {
    return provideFragmentState(fragmentProvider.get(), viewModelFactoryProvider.get());
  }
}
