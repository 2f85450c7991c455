/*
 * Dagger factory for ForYouSushiHeaderFeature. Each get() call builds a new feature and a new Lazy
 * around the activity provider. Because of that Lazy, the Activity is not fetched until the
 * feature asks for it, and then at most once for that Lazy. The feature factory is fetched eagerly
 * on every call.
 */
package app.featureflags2;

import android.app.Activity;

import app.features2.Feature2;

public final class ActivityDependencyFactory implements dagger.internal.Factory<ForYouSushiHeaderFeature> {
  private final javax.inject.Provider<Activity> activityProvider;

  private final javax.inject.Provider<Feature2.FeatureFactory> featureFactoryProvider;

  public ActivityDependencyFactory(javax.inject.Provider<Activity> activityProvider,
      javax.inject.Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    this.activityProvider = activityProvider;
    this.featureFactoryProvider = featureFactoryProvider;
  }

  public static ActivityDependencyFactory create(javax.inject.Provider<Activity> activityProvider,
      javax.inject.Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    return new ActivityDependencyFactory(activityProvider, featureFactoryProvider);
  }

  /**
   * Direct construction path for callers that already hold the Lazy activity and the feature
   * factory.
   */
  public static ForYouSushiHeaderFeature newInstance(dagger.Lazy<Activity> activity,
      Feature2.FeatureFactory dependency) {
    return new ForYouSushiHeaderFeature(activity, dependency);
  }

  @Override
  public ForYouSushiHeaderFeature get() {
    // Only the dependency is fetched with get() here. activityProvider itself is passed to
    // DoubleCheck.lazy, and that result is what reaches the feature.
    return newInstance(dagger.internal.DoubleCheck.lazy(activityProvider), featureFactoryProvider.get());
  }
}
