package app.smartlock2;

import app.smartlock.AutofillChecker;
import app.smartlock.SdkVersionResolver;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for AutofillChecker (written in the form Dagger generates: this build runs no annotation
 * processor). Each get() builds a new instance from the providers' current values.
 */
public final class AutofillCheckerFactory implements Factory<AutofillChecker> {
  private final Provider<SdkVersionResolver> sdkVersionResolverProvider;

  public AutofillCheckerFactory(Provider<SdkVersionResolver> sdkVersionResolverProvider) {
    this.sdkVersionResolverProvider = sdkVersionResolverProvider;
  }

  @Override
  public AutofillChecker get() {
    return newInstance(sdkVersionResolverProvider.get());
  }

  public static AutofillCheckerFactory create(Provider<SdkVersionResolver> sdkVersionResolverProvider) {
    return new AutofillCheckerFactory(sdkVersionResolverProvider);
  }

  public static AutofillChecker newInstance(SdkVersionResolver sdkVersionResolver) {
    return SmartLockModule.INSTANCE.provideAutoFillAvailabilityResolver(sdkVersionResolver);
  }
}
