/*
 * Fills the fields of a MiviTiaCardBinder from an AppComponent. builder() returns a Builder, which
 * must be given the AppComponent before build(). Each inject() call creates new instances of the
 * feature flag, the use case, the view model factory with its tracker, and the view binder,
 * drawing their inputs from the AppComponent and from ContentCardsProviders.
 */
package app.ui.injection;

import app.di5.AppComponent;
import app.featureflags2.PostOrderPromotionCardFeature;
import app.mivitia.MiviTiaCardBinder;
import app.mivitia.MiviTiaCardViewBinder;
import app.mivitia.MiviTiaCardViewModelFactory;
import app.mivitia.MiviTiaUseCase;
import app.offers.ContentCardsProviders;
import app.tracking.OffersEventTracker;

import dagger.internal.Preconditions;

/**
 * The post-order content card graph over the app component: its feature flag, the view model
 * factory (the use case over Braze, the card handlers and the card filters, and the offers
 * tracker) and the view binder.
 */
public final class DaggerAppComponent implements Injector {
  private final AppComponent appComponent;

  private DaggerAppComponent(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  public static Injector.InjectorBuilder builder() {
    return new Builder();
  }

  private MiviTiaUseCase createMiviTiaUseCase() {
    // A new use case is built for every injection, with its three inputs read from the
    // AppComponent through ContentCardsProviders.
    return new MiviTiaUseCase(ContentCardsProviders.braze(appComponent), ContentCardsProviders.cardHandlers(appComponent), ContentCardsProviders.cardFilters(appComponent));
  }

  @Override
  public void inject(MiviTiaCardBinder miviTiaCardBinder) {
    // The three assignments are independent of each other, so their order does not matter.
    miviTiaCardBinder.postOrderPromotionCardFeature = new PostOrderPromotionCardFeature(appComponent.country(), appComponent.featureFactory());
    miviTiaCardBinder.viewModelFactory = new MiviTiaCardViewModelFactory(createMiviTiaUseCase(), new OffersEventTracker(appComponent.eventConsumer()));
    // checkNotNullFromComponent throws if the AppComponent returns a null image loader, so the
    // binder never receives null here.
    miviTiaCardBinder.postOrderCardViewBinder = new MiviTiaCardViewBinder(Preconditions.checkNotNullFromComponent(appComponent.picasso()), ContentCardsProviders.recentSearch(appComponent));
  }

  private static final class Builder implements Injector.InjectorBuilder {
    private AppComponent appComponent;

    @Override
    public Builder appComponent(AppComponent component) {
      // checkNotNull rejects a null component at once, throwing a NullPointerException.
      this.appComponent = Preconditions.checkNotNull(component);
      return this;
    }

    @Override
    public Injector build() {
      // Throws an IllegalStateException naming AppComponent when appComponent() was never called.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerAppComponent(appComponent);
    }
  }
}
