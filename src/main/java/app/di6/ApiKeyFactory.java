package app.di6;

import android.app.Application;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

/**
 * The String it supplies comes from provideAccountTypeName on the static AccountModule.instance,
 * given only the Application.
 */
public final class ApiKeyFactory implements e_2<String> {
  private final a_2<Application> applicationProvider;

  public ApiKeyFactory(a_2<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public String get() {
    return provideApiKey(applicationProvider.get());
  }

  public static ApiKeyFactory create(a_2<Application> applicationProvider) {
    return new ApiKeyFactory(applicationProvider);
  }

  public static String provideApiKey(Application application) {
    return h_2.e(AccountModule.instance.provideAccountTypeName(application));
  }
}
