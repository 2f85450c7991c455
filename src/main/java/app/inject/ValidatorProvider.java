/*
 * Factory that produces the map validation configuration by passing the current activity and
 * resolution use case to ActivityRouteResolver. Each get reads both providers again and resolves
 * again, so any caching must come from the caller; MapValidationComponent adds it with
 * DoubleCheck.
 */
package app.inject;

import android.app.Activity;

import app.location.map.MapValidationConfiguration;
import app.location.map.ResolveMapValidationConfigurationUseCase;

public final class ValidatorProvider implements dagger.internal.Factory<MapValidationConfiguration> {
  private final javax.inject.Provider<Activity> activityProvider;

  private final javax.inject.Provider<ResolveMapValidationConfigurationUseCase> useCaseProvider;

  public ValidatorProvider(javax.inject.Provider<Activity> activityProvider,
      javax.inject.Provider<ResolveMapValidationConfigurationUseCase> useCaseProvider) {
    this.activityProvider = activityProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public MapValidationConfiguration get() {
    // Reads the activity before the use case, so a failure in the activity provider prevents the
    // use case chain from being built.
    return provideValidator(activityProvider.get(), useCaseProvider.get());
  }

  public static app.inject.ValidatorProvider create(
      javax.inject.Provider<Activity> activityProvider,
      javax.inject.Provider<ResolveMapValidationConfigurationUseCase> useCaseProvider) {
    return new app.inject.ValidatorProvider(activityProvider, useCaseProvider);
  }

  public static MapValidationConfiguration provideValidator(Activity activity,
      ResolveMapValidationConfigurationUseCase useCase) {
    // Throws NullPointerException if the resolver returns null, so consumers never receive a null
    // configuration.
    return dagger.internal.Preconditions.checkNotNullFromProvides(ActivityRouteResolver.INSTANCE.resolve(activity, useCase));
  }
}
