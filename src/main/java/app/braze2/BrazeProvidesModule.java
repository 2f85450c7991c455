/*
 * Hands the Braze provider itself, unresolved, to BrazeModule.provideBrazeAttributes, so the
 * module decides when Braze is created, and returns the BrazeCustomEventLogger it builds, throwing
 * if that is null.
 */
package app.braze2;

import com.braze.Braze;

import braze.analytics.BrazeCustomEventLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class BrazeProvidesModule implements Factory<BrazeCustomEventLogger> {
    public static BrazeCustomEventLogger provideBrazeTracker(BrazeModule module,
                                                             Provider<Braze> brazeTracker) {
        return Preconditions.checkNotNullFromProvides(module.provideBrazeAttributes(brazeTracker));
    }
}
