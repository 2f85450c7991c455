package app.checkout.component;

import app.injection.state.CuisineCarouselViewHolderFactory;

import ui.autocomplete.CheckoutParams;

import cuisines.CuisineImpressionTracker;

import dagger.internal.Preconditions;

public final class CheckoutModuleFactory {
    public static CuisineCarouselViewHolderFactory provideCheckout(
        TrackingModule instance,
        CheckoutParams params,
        CuisineImpressionTracker cuisineImpressionTracker
    ) {
        // The module builds the view holder factory from the params and the impression tracker.
        // Its result goes through Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(instance.provideSourceTracker(params, cuisineImpressionTracker));
    }
}
