package giftcards.redemption;

import app.viewmodel.ViewModelFactoryMap;
import com.renvalio.giftcards.ui.fragment.redemption.GiftCardsRedemptionFragment;

public final class GiftCardsRedemptionFragmentInjector {

  /** Sets the view model factory; runs before the fragment's view models are read. */
  public static void injectViewModelFactory(GiftCardsRedemptionFragment instance,
      ViewModelFactoryMap viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
