/*
 * Dagger-style factory for ApiConfig: one shared instance, built lazily by the holder class, whose
 * get returns a new ApiConfig on every call.
 */
package app.config2;

import dagger.internal.Factory;

public final class ModelProvider implements Factory<ApiConfig> {

  public static ModelProvider getInstance() {
    return SingletonHolder.instance;
  }

  private static final class SingletonHolder {
    private static final ModelProvider instance = new ModelProvider();
  }

  public static ApiConfig createModel() {
    return new ApiConfig();
  }

  @Override
  public ApiConfig get() {
    return createModel();
  }

}
