/*
 * Member injectors for GiftCardsSuccessFragment. Each static method assigns one dependency, the
 * money formatter or the view-model factory map, directly to the fragment's matching field. The
 * fields must therefore be non-private, and the two calls can come in any order.
 */
package app.di.giftcards;

import com.renvalio.giftcards.ui.fragment.success.GiftCardsSuccessFragment;

import money.MoneyFormatter;

import app.viewmodel.ViewModelFactoryMap;

public final class GiftCardsSuccessFragmentInjector {
  public static void injectMoneyFormatter(GiftCardsSuccessFragment target,
      MoneyFormatter moneyFormatter) {
    target.moneyFormatter = moneyFormatter;
  }

  public static void injectViewModelFactory(GiftCardsSuccessFragment target,
      ViewModelFactoryMap viewModelFactoryMap) {
    target.viewModelFactory = viewModelFactoryMap;
  }
}
