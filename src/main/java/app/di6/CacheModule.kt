/*
 * Chooses the singleton feature store. When the KEY_PASS_THROUGH_CACHE flag is true it returns the
 * pass-through store; otherwise it returns an expiring store that is timed by the injected clock.
 */
package app.di6

import app.crashlog.SystemClock2
import app.features.ExpiringFeatureStore
import app.features.FeatureStore
import app.features.PassthroughFeatureStore
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Provider
import javax.inject.Singleton

@Module
object CacheModule {

    @Singleton
    @Provides
    fun provideFeatureCache(
        systemTimeProvider: SystemClock2,
        @Named(KEY_PASS_THROUGH_CACHE) passThrough: Boolean,
        passThroughFeatureCache: Provider<PassthroughFeatureStore>
    ): FeatureStore = if (passThrough) {
        // The Provider delays building the pass-through store, so it is created only when the flag
        // selects it.
        passThroughFeatureCache.get()
    } else {
        // Starts from an empty map and reads time from the injected clock.
        ExpiringFeatureStore(
            systemTimeProvider = systemTimeProvider,
            emptyMap()
        )
    }
}
