package app.checkout.component;

import cuisines.CuisineImpressionTracker;

import app.analytics4.EventConsumer;

import na0.Factory;
import na0.Preconditions;

public final class ServiceModuleFactory implements Factory<CuisineImpressionTracker> {
    public static CuisineImpressionTracker provideService(
        TrackingModule instance,
        EventConsumer consumer
    ) {
        // The module builds the impression tracker from the event consumer. The result goes
        // through Preconditions.e.
        return Preconditions.e(instance.provideTracker(consumer));
    }
}
