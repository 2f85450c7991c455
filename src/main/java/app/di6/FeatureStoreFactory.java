/*
 * Supplies a FeatureStore from CacheModule.INSTANCE.provideFeatureCache, given a clock, an
 * experiment flag and a fallback. The clock and flag are resolved on each get(), but the fallback
 * is passed on as its Provider. Resolving a PassthroughFeatureStore is therefore left to whoever
 * later calls get() on that provider.
 */
package app.di6;

import app.crashlog.SystemClock2;
import app.features.FeatureStore;
import app.features.PassthroughFeatureStore;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeatureStoreFactory implements Factory<FeatureStore> {
  private final Provider<SystemClock2> systemClock2Provider;

  private final Provider<Boolean> featureFlagProvider;

  private final Provider<PassthroughFeatureStore> fallbackProvider;

  public FeatureStoreFactory(Provider<SystemClock2> systemClock2Provider,
      Provider<Boolean> featureFlagProvider, Provider<PassthroughFeatureStore> fallbackProvider) {
    this.systemClock2Provider = systemClock2Provider;
    this.featureFlagProvider = featureFlagProvider;
    this.fallbackProvider = fallbackProvider;
  }

  @Override
  public FeatureStore get() {
    // featureFlagProvider.get() yields a Boolean that is unboxed into the boolean parameter. A
    // null Boolean would throw NullPointerException here, before the module runs.
    return provideGatedProvider(systemClock2Provider.get(), featureFlagProvider.get(), fallbackProvider);
  }

  public static FeatureStoreFactory create(Provider<SystemClock2> systemClock2Provider,
      Provider<Boolean> featureFlagProvider, Provider<PassthroughFeatureStore> fallbackProvider) {
    return new FeatureStoreFactory(systemClock2Provider, featureFlagProvider, fallbackProvider);
  }

  public static FeatureStore provideGatedProvider(SystemClock2 actualClock, boolean isExperimentEnabled,
      Provider<PassthroughFeatureStore> fallback) {
    return Preconditions.checkNotNullFromProvides(CacheModule.INSTANCE.provideFeatureCache(actualClock, isExperimentEnabled, fallback));
  }
}
