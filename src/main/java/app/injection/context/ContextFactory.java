/*
 * Dagger factory for AndroidLocationWrapper. get() resolves a Context from its provider at call
 * time and wraps it, so every call produces a new wrapper.
 */
package app.injection.context;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;


public final class ContextFactory implements Factory<AndroidLocationWrapper> {
  private final Provider<Context> contextProvider;

  public ContextFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextFactory create(Provider<Context> contextProvider) {
    return new ContextFactory(contextProvider);
  }

  public static AndroidLocationWrapper newInstance(Context context) {
    return new AndroidLocationWrapper(context);
  }

  @Override
  public AndroidLocationWrapper get() {
    return newInstance(contextProvider.get());
  }
}
