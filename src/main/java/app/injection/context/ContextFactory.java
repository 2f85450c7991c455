package app.injection.context;

import android.content.Context;

import na0.e_2;

/**
 * Every get() wraps the Context in a new AndroidLocationWrapper. The Context is taken from the
 * provider at that moment, not when the factory is constructed.
 */
public final class ContextFactory implements e_2<AndroidLocationWrapper> {
  private final mb0.a_2<Context> contextProvider;

  public ContextFactory(mb0.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextFactory create(mb0.a_2<Context> contextProvider) {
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
