/*
 * Fills a RecommendedCuisinesDelegate with four collaborators: a new SerpLauncherImpl, plus an
 * image loader, a carousel event tracker and a see-all experiment taken from the AppComponent.
 * Every injection queries the AppComponent again. If it returns null, checkNotNullFromComponent
 * stops injection partway, and the fields injected before that point stay set.
 */
package app.checkout.injection2;

import app.checkout.di4.SerpLauncherImpl;

import app.recommendations.CheckoutInjectorUtil;
import app.recommendations.RecommendedCuisinesDelegate;

import dagger.internal.Preconditions;

/**
 * Component that injects {@link RecommendedCuisinesDelegate}.
 */
public final class AppComponentImpl implements RecommendedCuisinesComponent {

  private final app.di5.AppComponent dependencies;

  private RecommendedCuisinesDelegate injectDependencies(RecommendedCuisinesDelegate instance) {
    // The launcher is constructed here instead of being taken from the AppComponent, so each
    // delegate gets its own instance.
    CheckoutInjectorUtil.injectSerpDispatcher(instance, new SerpLauncherImpl());
    CheckoutInjectorUtil.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(dependencies.imageLoader()));
    CheckoutInjectorUtil.injectRecommendationsTracker(instance, Preconditions.checkNotNullFromComponent(dependencies.getCarouselEventTracker()));
    CheckoutInjectorUtil.injectCuisineSeeMoreFeature(instance, Preconditions.checkNotNullFromComponent(dependencies.getCuisineSeeAllExperiment()));
    return instance;
  }

  @Override
  public void inject(RecommendedCuisinesDelegate target) {
    injectDependencies(target);
  }

  public static RecommendedCuisinesComponent.Builder builder() {
    return new Builder();
  }

  private AppComponentImpl(app.di5.AppComponent dependencies) {
    this.dependencies = dependencies;
  }

  private static final class Builder implements RecommendedCuisinesComponent.Builder {
    private app.di5.AppComponent dependencies;

    @Override
    public Builder dependencies(app.di5.AppComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    @Override
    public RecommendedCuisinesComponent build() {
      // Throws when dependencies was never called, while dependencies itself rejects a null
      // component at the moment it is passed.
      Preconditions.checkBuilderRequirement(dependencies, app.di5.AppComponent.class);
      return new AppComponentImpl(dependencies);
    }
  }
}
