package app.checkout.component;

import cuisines.CuisineImpressionTracker;

import app.analytics4.EventConsumer;

import dagger.internal.Preconditions;

public final class ServiceModuleFactory {
    public static CuisineImpressionTracker provideService(
        TrackingModule instance,
        EventConsumer consumer
    ) {
        // The module builds the impression tracker from the event consumer. The result goes
        // through Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(instance.provideTracker(consumer));
    }
}
