package app.smartlock2;

import app.smartlock.AutofillChecker;
import app.smartlock.AutofillModeResolver;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for AutofillModeResolver (written in the form Dagger generates: this build runs no annotation
 * processor). Each get() builds a new instance from the providers' current values.
 */
public final class AutofillModeResolverFactory implements Factory<AutofillModeResolver> {
  private final Provider<AutofillChecker> autofillCheckerProvider;

  public AutofillModeResolverFactory(Provider<AutofillChecker> autofillCheckerProvider) {
    this.autofillCheckerProvider = autofillCheckerProvider;
  }

  @Override
  public AutofillModeResolver get() {
    return newInstance(autofillCheckerProvider.get());
  }

  public static AutofillModeResolverFactory create(Provider<AutofillChecker> autofillCheckerProvider) {
    return new AutofillModeResolverFactory(autofillCheckerProvider);
  }

  public static AutofillModeResolver newInstance(AutofillChecker autofillChecker) {
    return SmartLockModule.INSTANCE.provideAutoFillSaveResolver(autofillChecker);
  }
}
