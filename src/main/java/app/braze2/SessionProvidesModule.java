/*
 * Builds the OfferBrazeSynchronizationTracker through BrazeModule.provideGrowthOfferBrazeProvider,
 * passing the unresolved Braze provider together with the GrowthVouchersFeature, and throws a
 * NullPointerException if the module returns null.
 */
package app.braze2;

import com.braze.Braze;

import app.features2.GrowthVouchersFeature;

import app.braze.OfferBrazeSynchronizationTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class SessionProvidesModule implements Factory<OfferBrazeSynchronizationTracker> {
    public static OfferBrazeSynchronizationTracker provideSessionStore(BrazeModule inDependencyModule,
                                                                       Provider<Braze> braze,
                                                                       GrowthVouchersFeature brazeFeature) {
        return Preconditions.checkNotNullFromProvides(inDependencyModule.provideGrowthOfferBrazeProvider(braze, brazeFeature));
    }
}
