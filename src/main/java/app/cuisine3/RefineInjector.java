package app.cuisine3;

import app.imageloading.ImageLoader;
import app.serp.results.SerpViewModelFactory;
import com.renvalio.serp.cuisinesfilters.ui.RefineFragment;
import featureflags2.SerpFsaFilterFlag;

/** Member injector of the search results graph (app.di4.SerpComponent): sets the fields of the screen it takes. */
public final class RefineInjector {
  private RefineInjector() {
  }

  public static void setViewModelFactory(RefineFragment instance, SerpViewModelFactory value) {
    instance.viewModelFactory = value;
  }

  public static void setImageLoader(RefineFragment instance, ImageLoader value) {
    instance.imageLoader = value;
  }

  public static void setFsaFilterFeature(RefineFragment instance, SerpFsaFilterFlag value) {
    instance.fsaFilterFeature = value;
  }
}
