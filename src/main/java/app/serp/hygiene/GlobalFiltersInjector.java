package app.serp.hygiene;

import app.dagger.order.FeatureFlagChecker;
import app.serp.results.SerpViewModelFactory;
import com.renvalio.serp.otherfilters.ui.GlobalFiltersFragment;
import featureflags2.SerpFsaFilterFlag;

/** Member injector of the search results graph (app.di4.SerpComponent): sets the fields of the screen it takes. */
public final class GlobalFiltersInjector {
  private GlobalFiltersInjector() {
  }

  public static void setViewModelFactory(GlobalFiltersFragment instance, SerpViewModelFactory value) {
    instance.viewModelFactory = value;
  }

  public static void setFeatureFlagManager(GlobalFiltersFragment instance, FeatureFlagChecker value) {
    instance.featureFlagManager = value;
  }

  public static void setFsaFilterFeature(GlobalFiltersFragment instance, SerpFsaFilterFlag value) {
    instance.fsaFilterFeature = value;
  }
}
