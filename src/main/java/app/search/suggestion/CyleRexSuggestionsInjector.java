package app.search.suggestion;

import app.serp.results.SerpViewModelFactory;
import com.renvalio.serp.cylerex.ui.CyleRexSuggestionsFragment;
import cylerex.CyleRexOverlayHandler;

/** Member injector of the search results graph (app.di4.SerpComponent): sets the fields of the screen it takes. */
public final class CyleRexSuggestionsInjector {
  private CyleRexSuggestionsInjector() {
  }

  public static void setViewModelFactory(CyleRexSuggestionsFragment instance, SerpViewModelFactory value) {
    instance.viewModelFactory = value;
  }

  public static void setCyleRexOverlayHandler(CyleRexSuggestionsFragment instance, CyleRexOverlayHandler value) {
    instance.cyleRexOverlayHandler = value;
  }
}
