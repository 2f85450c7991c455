package app.di6;

import app.crashlog.SystemClock2;
import app.features.FeatureStore;
import app.features.PassthroughFeatureStore;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

public final class FeatureStoreFactory implements e_2<FeatureStore> {
  private final a_2<SystemClock2> basketProvider;

  private final a_2<Boolean> featureFlagProvider;

  private final a_2<PassthroughFeatureStore> fallbackProvider;

  public FeatureStoreFactory(a_2<SystemClock2> basketProvider,
      a_2<Boolean> featureFlagProvider, a_2<PassthroughFeatureStore> fallbackProvider) {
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

  public static FeatureStoreFactory create(a_2<SystemClock2> basketProvider,
      a_2<Boolean> featureFlagProvider, a_2<PassthroughFeatureStore> fallbackProvider) {
    return new FeatureStoreFactory(basketProvider, featureFlagProvider, fallbackProvider);
  }

  /**
   * isExperimentEnabled is a primitive, so get() unboxes the Boolean. A null flag throws
   * NullPointerException before the module runs.
   */
  public static FeatureStore provideGatedProvider(SystemClock2 actualClock, boolean isExperimentEnabled,
      a_2<PassthroughFeatureStore> fallback) {
    return h_2.e(CacheModule.instance.provideFeatureCache(actualClock, isExperimentEnabled, fallback));
  }
}
