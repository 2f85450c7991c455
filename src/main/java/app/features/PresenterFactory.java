/*
 * Dagger provider for PassthroughFeatureStore: every get() goes through create() and builds a new
 * store, while the factory itself is one shared instance.
 */
package app.features;

import dagger.internal.Factory;

public final class PresenterFactory implements Factory<PassthroughFeatureStore> {
  
  public static PresenterFactory getInstance() {
    // The nested holder class is initialized only on the first call here, so the single factory is
    // created lazily and only once.
    return InstanceHolder.instance;
  }

  public static PassthroughFeatureStore create() {
    return new PassthroughFeatureStore();
  }

  @Override
  public PassthroughFeatureStore get() {
    return create();
  }

  private static final class InstanceHolder {
    private static final PresenterFactory instance = new PresenterFactory();
  }
}
