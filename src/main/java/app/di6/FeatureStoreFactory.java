package app.di6;

import app.crashlog.SystemClock2;
import app.features.FeatureStore;
import app.features.PassthroughFeatureStore;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeatureStoreFactory implements Factory<FeatureStore> {
  private final Provider<SystemClock2> basketProvider;

  private final Provider<Boolean> featureFlagProvider;

  private final Provider<PassthroughFeatureStore> fallbackProvider;

  public FeatureStoreFactory(Provider<SystemClock2> basketProvider,
      Provider<Boolean> featureFlagProvider, Provider<PassthroughFeatureStore> fallbackProvider) {
    this.basketProvider = basketProvider;
    this.featureFlagProvider = featureFlagProvider;
    this.fallbackProvider = fallbackProvider;
  }

  @Override
  public FeatureStore get() {
    // fallbackProvider is passed on without calling get(), so no PassthroughFeatureStore is
    // obtained here. Only provideFeatureCache decides whether to ask for one.
    return provideGatedProvider(basketProvider.get(), featureFlagProvider.get(), fallbackProvider);
  }

  public static FeatureStoreFactory create(Provider<SystemClock2> basketProvider,
      Provider<Boolean> featureFlagProvider, Provider<PassthroughFeatureStore> fallbackProvider) {
    return new FeatureStoreFactory(basketProvider, featureFlagProvider, fallbackProvider);
  }

  /**
   * isExperimentEnabled is a primitive, so get() unboxes the Boolean. A null flag throws
   * NullPointerException before the module runs.
   */
  public static FeatureStore provideGatedProvider(SystemClock2 actualClock, boolean isExperimentEnabled,
      Provider<PassthroughFeatureStore> fallback) {
    return Preconditions.checkNotNullFromProvides(CacheModule.INSTANCE.provideFeatureCache(actualClock, isExperimentEnabled, fallback));
  }
}
