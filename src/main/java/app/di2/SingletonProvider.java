/*
 * Supplies a LoginResultMapper from SessionFactory.INSTANCE.create() and throws a
 * NullPointerException if the result is null. One factory object is shared through a holder class,
 * which the JVM initializes on the first instance() call. Each get() delegates to provideValue.
 */
package app.di2;

import app.login.result.LoginResultMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class SingletonProvider implements Factory<LoginResultMapper> {
  public static SingletonProvider instance() {
    return SingletonHolder.INSTANCE;
  }

  public static LoginResultMapper provideValue() {
    return Preconditions.checkNotNullFromProvides(SessionFactory.INSTANCE.create());
  }

  @Override
  public LoginResultMapper get() {
    return provideValue();
  }

  private static final class SingletonHolder {
    private static final SingletonProvider INSTANCE = new SingletonProvider();
  }
}
