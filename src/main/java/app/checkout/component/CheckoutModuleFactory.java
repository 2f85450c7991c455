package app.checkout.component;

import app.injection.state.CuisineCarouselViewHolderFactory;

import ui.autocomplete.CheckoutParams;

import cuisines.CuisineImpressionTracker;

import na0.Factory;
import na0.Preconditions;

public final class CheckoutModuleFactory implements Factory<CuisineCarouselViewHolderFactory> {
    public static CuisineCarouselViewHolderFactory provideCheckout(
        TrackingModule instance,
        CheckoutParams params,
        CuisineImpressionTracker cuisineImpressionTracker
    ) {
        // The module builds the view holder factory from the params and the impression tracker.
        // Its result goes through Preconditions.e.
        return Preconditions.e(instance.provideSourceTracker(params, cuisineImpressionTracker));
    }
}
