/*
 * Fills an OptimizelyPreferenceFragment with an ExperimentPreferences value taken from an
 * AppComponent. The builder must receive that AppComponent through withConfig before build is
 * called. On each render, provideBasket asks the AppComponent for its experiment manager, passes
 * it through FactoryUtils.checkNotNullFromComponent, and turns it into preferences through
 * BasketProvider, so a fresh value is injected every time.
 */
package app.basket.component;

import app.di5.AppComponent;

import app.experiment.OptimizelyPreferenceFragment;
import app.experiment.OptimizelyPreferenceFragmentInjector;

import app.flags.ExperimentPreferences;

import app.serviceinfo.FactoryUtils;

public final class BasketComponent implements EuroPromotionSection {
  private final AppComponent dependencies;

  private BasketComponent(AppComponent dependencies) {
    this.dependencies = dependencies;
  }

  public static EuroPromotionSection.Builder builder() {
    return new BasketComponentBuilder();
  }

  public ExperimentPreferences provideBasket() {
    return BasketProvider.provideBasket(
        FactoryUtils.checkNotNullFromComponent(dependencies.getExperimentManager()));
  }

  @Override
  public void render(OptimizelyPreferenceFragment render) {
    injectMembers(render);
  }

  private OptimizelyPreferenceFragment injectMembers(
      OptimizelyPreferenceFragment renderer) {
    OptimizelyPreferenceFragmentInjector.injectOptimizelyPreferenceFactory(renderer, provideBasket());
    return renderer;
  }

  private static final class BasketComponentBuilder implements EuroPromotionSection.Builder {
    private AppComponent dependencies;

    @Override
    public BasketComponentBuilder withConfig(AppComponent dependencies) {
      this.dependencies = FactoryUtils.checkNotNull(dependencies);
      return this;
    }

    @Override
    public EuroPromotionSection build() {
      // checkBuilderRequirement guards the case where withConfig was never called and dependencies
      // is still null.
      FactoryUtils.checkBuilderRequirement(dependencies, AppComponent.class);
      return new BasketComponent(dependencies);
    }
  }
}
