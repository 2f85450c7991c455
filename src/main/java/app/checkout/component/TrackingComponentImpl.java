/*
 * Injects a view holder factory into a CuisineCarouselItem, using the app configuration, the
 * country and an event consumer taken from an AppComponent. A call to inject goes through
 * applyInjection to createController. That method builds the params first, then the impression
 * tracker, and asks the module to combine them. Nothing is cached, so each inject call makes a new
 * factory, params object and tracker. The builder must receive the AppComponent before build, and
 * the module is always a fresh TrackingModule.
 */
package app.checkout.component;

import app.di5.AppComponent;

import app.injection.state.CuisineCarouselItem;
import app.injection.state.CuisineCarouselViewHolderFactory;
import app.injection.state.StateFieldInjector;

import ui.autocomplete.CheckoutParams;

import cuisines.CuisineImpressionTracker;

import dagger.internal.Preconditions;

public final class TrackingComponentImpl implements TrackingComponent {

    private final AppComponent dependencies;

    private final TrackingModule module;

    private CuisineCarouselItem applyInjection(CuisineCarouselItem instance) {
        StateFieldInjector.injectCuisineCarouselViewHolderFactory(instance, createController());
        return instance;
    }

    private CuisineImpressionTracker createService() {
        // checkNotNullFromComponent fails at this point if the AppComponent returns a null
        // consumer, so the module never receives one.
        return ServiceModuleFactory.provideService(module, Preconditions.checkNotNullFromComponent(dependencies.eventConsumer()));
    }

    private CuisineCarouselViewHolderFactory createController() {
        return CheckoutModuleFactory.provideCheckout(module, createParams(), createService());
    }

    private CheckoutParams createParams() {
        return new CheckoutParams(Preconditions.checkNotNullFromComponent(dependencies.getAppConfiguration()), Preconditions.checkNotNullFromComponent(dependencies.getCountry()));
    }

    @Override
    public void inject(CuisineCarouselItem item) {
        applyInjection(item);
    }

    public static TrackingComponent.Builder builder() {
        return new Builder();
    }

    private TrackingComponentImpl(
        TrackingModule module,
        AppComponent dependencies
    ) {
        this.dependencies = dependencies;
        this.module = module;
    }

    private static final class Builder implements TrackingComponent.Builder {
        private AppComponent dependencies;

        @Override
        public Builder withModule(AppComponent dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        @Override
        public TrackingComponent build() {
            // build throws if withModule was never called; despite its name, withModule takes the
            // AppComponent, not a module.
            Preconditions.checkBuilderRequirement(dependencies, AppComponent.class);
            return new TrackingComponentImpl(new TrackingModule(), dependencies);
        }
    }
}
