/*
 * Supplies the String returned by AccountModule.INSTANCE.provideAccountTypeName for the current
 * Application, and looks it up afresh on every get().
 */
package app.di6;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiKeyFactory implements Factory<String> {
  private final Provider<Application> applicationProvider;

  public ApiKeyFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public String get() {
    return provideApiKey(applicationProvider.get());
  }

  public static ApiKeyFactory create(Provider<Application> applicationProvider) {
    return new ApiKeyFactory(applicationProvider);
  }

  /**
   * If the module returns null, checkNotNullFromProvides throws NullPointerException, so the
   * injected String is never null.
   */
  public static String provideApiKey(Application application) {
    return Preconditions.checkNotNullFromProvides(AccountModule.INSTANCE.provideAccountTypeName(application));
  }
}
