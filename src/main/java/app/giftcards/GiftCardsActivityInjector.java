/*
 * Member injector that assigns a ViewModelFactoryMap straight into the GiftCardsActivity field,
 * overwriting any earlier value.
 */
package app.giftcards;

import com.renvalio.giftcards.ui.acivity.GiftCardsActivity;

import app.viewmodel.ViewModelFactoryMap;

public final class GiftCardsActivityInjector {

  public static void injectViewModelFactoryMap(GiftCardsActivity instance,
      ViewModelFactoryMap viewModelFactoryMap) {
    instance.viewModelFactoryMap = viewModelFactoryMap;
  }

}
