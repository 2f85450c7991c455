package app.featureflags2;

import android.app.Activity;

import app.features2.Feature2;

/**
 * Creates a new ForYouSushiHeaderFeature on every get().
 */
public final class ActivityDependencyFactory implements na0.e_2<ForYouSushiHeaderFeature> {
  private final mb0.a_2<Activity> activityProvider;

  private final mb0.a_2<Feature2.FeatureFactory> dependencyProvider;

  public ActivityDependencyFactory(mb0.a_2<Activity> activityProvider,
      mb0.a_2<Feature2.FeatureFactory> dependencyProvider) {
    this.activityProvider = activityProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static ActivityDependencyFactory create(mb0.a_2<Activity> activityProvider,
      mb0.a_2<Feature2.FeatureFactory> dependencyProvider) {
    return new ActivityDependencyFactory(activityProvider, dependencyProvider);
  }

  public static ForYouSushiHeaderFeature newInstance(ma0.a_2<Activity> activity,
      Feature2.FeatureFactory dependency) {
    return new ForYouSushiHeaderFeature(activity, dependency);
  }

  @Override
  public ForYouSushiHeaderFeature get() {
    // Only the dependency is fetched with get() here. activityProvider itself is passed to
    // na0.d_2.a, and that result is what reaches the feature.
    return newInstance(na0.d_2.a(activityProvider), dependencyProvider.get());
  }
}
