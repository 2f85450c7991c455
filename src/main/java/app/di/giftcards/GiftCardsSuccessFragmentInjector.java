package app.di.giftcards;

import com.renvalio.giftcards.ui.fragment.success.GiftCardsSuccessFragment;

import money.MoneyFormatter;

import app.viewmodel.ViewModelFactoryMap;

/**
 * Method names do not match the fields: injectNavigator sets moneyFormatter and
 * injectNavigatorAction sets viewModelFactory.
 */
public final class GiftCardsSuccessFragmentInjector {
  public static void injectNavigator(GiftCardsSuccessFragment target,
      MoneyFormatter moneyFormatter) {
    target.moneyFormatter = moneyFormatter;
  }

  public static void injectNavigatorAction(GiftCardsSuccessFragment target,
      ViewModelFactoryMap viewModelFactoryMap) {
    target.viewModelFactory = viewModelFactoryMap;
  }
}
