package searchresults;

import app.serp.results.SerpViewModelFactory;
import com.renvalio.serp.screen.ui.ZalleFenFinderFragment;
import com.squareup.picasso.Picasso;
import money.MoneyFormatter;

/** Member injector of the search results graph (app.di4.SerpComponent): sets the fields of the screen it takes. */
public final class ZalleFenFinderInjector {
  private ZalleFenFinderInjector() {
  }

  public static void setViewModelFactory(ZalleFenFinderFragment instance, SerpViewModelFactory value) {
    instance.viewModelFactory = value;
  }

  public static void setMoneyFormatter(ZalleFenFinderFragment instance, MoneyFormatter value) {
    instance.moneyFormatter = value;
  }

  public static void setPicasso(ZalleFenFinderFragment instance, Picasso value) {
    instance.picasso = value;
  }
}
