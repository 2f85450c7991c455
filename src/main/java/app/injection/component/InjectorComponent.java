/*
 * Dagger component that injects a RecommendedDishesDelegate using services exposed by an
 * AppComponent. It is obtained through builder(): withSettings must receive a non-null
 * AppComponent before build(), and build() throws through checkBuilderRequirement if none was set.
 * setListener passes the delegate to injectMembers, which fills its image loader, money formatter,
 * recommendations tracker and restaurant dispatcher fields.
 */
package app.injection.component;

import dagger.internal.Preconditions;

import app.injection.setters.RecommendedDishesDelegate;

import app.injection.setters.ViewFieldInjector;

import app.checkout.di4.RestaurantDispatcher;

import app.checkout.di4.RestaurantDispatcher2;

import app.checkout.di4.RestaurantInfoLauncherImpl;

import app.checkout.di4.ReviewsLauncherImpl;

import app.di5.AppComponent;

public final class InjectorComponent implements LocationConfig {
  private final AppComponent appComponent;

  private InjectorComponent(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  public static LocationConfig.Builder builder() {
    return new ComponentBuilder();
  }

  /**
   * Builds a new dispatcher with new launcher instances on every call. Each injected delegate
   * therefore gets its own dispatcher, one not taken from appComponent.
   */
  private RestaurantDispatcher createRestaurantDispatcher() {
    return new RestaurantDispatcher(new RestaurantDispatcher2(), new RestaurantInfoLauncherImpl(), new ReviewsLauncherImpl());
  }

  private RecommendedDishesDelegate injectMembers(RecommendedDishesDelegate instance) {
    // Coordinator, session and logger come from appComponent, and each is passed through Preconditions.checkNotNullFromComponent
    // first.
    ViewFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
    ViewFieldInjector.injectMoneyFormatter(instance, Preconditions.checkNotNullFromComponent(appComponent.getMoneyFormatter()));
    ViewFieldInjector.injectRecommendationsTracker(instance, Preconditions.checkNotNullFromComponent(appComponent.getCarouselEventTracker()));
    ViewFieldInjector.injectGlobalRestaurantDispatcher(instance, createRestaurantDispatcher());
    return instance;
  }

  @Override
  public void setListener(RecommendedDishesDelegate delegate) {
    // The instance returned by injectMembers is ignored, because the delegate is modified in
    // place.
    injectMembers(delegate);
  }

  private static final class ComponentBuilder implements LocationConfig.Builder {
    private AppComponent appComponent;

    @Override
    public ComponentBuilder withSettings(AppComponent component) {
      // A null component fails here at once, rather than later in build().
      this.appComponent = Preconditions.checkNotNull(component);
      return this;
    }

    @Override
    public LocationConfig build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new InjectorComponent(appComponent);
    }
  }
}
