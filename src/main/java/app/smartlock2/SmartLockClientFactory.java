/*
 * Supplies a SmartLockClient by reading eight providers and passing their values to
 * SmartLockModule.provideSmartLockResolver. The constructor and create() only store the providers,
 * so nothing is resolved until get(). Each get() queries every provider again: a provider that
 * caches returns its cached value, and one that does not yields a new dependency. newInstance lets
 * a caller skip the providers and pass ready values.
 */
package app.smartlock2;

import android.app.Activity;
import app.crashlog.CrashReporter;
import app.features2.GlobalRegistrationFlags;
import app.googleapi.SafeGoogleApiClient;
import app.smartlock.AutofillModeResolver;
import app.smartlock.CredentialsApiWrapper;
import app.smartlock.SmartLockClient;
import com.google.android.gms.common.api.GoogleApiClient;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for SmartLockClient (written in the form Dagger generates: this build runs no annotation
 * processor). Each get() builds a new instance from the providers' current values.
 */
public final class SmartLockClientFactory implements Factory<SmartLockClient> {
  /**
   * One provider per argument of provideSmartLockResolver, held in that method's parameter order.
   */
  private final Provider<Activity> activityProvider;
  private final Provider<CredentialsApiWrapper> credentialsApiWrapperProvider;
  private final Provider<CrashReporter> crashReporterProvider;
  /**
   * A GoogleApiClient.Builder from Google Play services, handed to the module unbuilt.
   */
  private final Provider<GoogleApiClient.Builder> builderProvider;
  private final Provider<SafeGoogleApiClient> safeGoogleApiClientProvider;
  private final Provider<AutofillModeResolver> autofillModeResolverProvider;
  private final Provider<GlobalRegistrationFlags> globalRegistrationFlagsProvider;
  private final Provider<Boolean> useNoOpClientProvider;

  /**
   * Only stores the providers; none of them is called until get().
   */
  public SmartLockClientFactory(Provider<Activity> activityProvider, Provider<CredentialsApiWrapper> credentialsApiWrapperProvider, Provider<CrashReporter> crashReporterProvider, Provider<GoogleApiClient.Builder> builderProvider, Provider<SafeGoogleApiClient> safeGoogleApiClientProvider, Provider<AutofillModeResolver> autofillModeResolverProvider, Provider<GlobalRegistrationFlags> globalRegistrationFlagsProvider, Provider<Boolean> useNoOpClientProvider) {
    this.activityProvider = activityProvider;
    this.credentialsApiWrapperProvider = credentialsApiWrapperProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.builderProvider = builderProvider;
    this.safeGoogleApiClientProvider = safeGoogleApiClientProvider;
    this.autofillModeResolverProvider = autofillModeResolverProvider;
    this.globalRegistrationFlagsProvider = globalRegistrationFlagsProvider;
    this.useNoOpClientProvider = useNoOpClientProvider;
  }

  @Override
  public SmartLockClient get() {
    // Calls the providers in parameter order, left to right as Java evaluates arguments. A
    // provider that throws stops the call before the module runs.
    return newInstance(activityProvider.get(), credentialsApiWrapperProvider.get(), crashReporterProvider.get(), builderProvider.get(), safeGoogleApiClientProvider.get(), autofillModeResolverProvider.get(), globalRegistrationFlagsProvider.get(), useNoOpClientProvider.get());
  }

  /**
   * Same as the constructor; the static form matches the other factories in this package.
   */
  public static SmartLockClientFactory create(Provider<Activity> activityProvider, Provider<CredentialsApiWrapper> credentialsApiWrapperProvider, Provider<CrashReporter> crashReporterProvider, Provider<GoogleApiClient.Builder> builderProvider, Provider<SafeGoogleApiClient> safeGoogleApiClientProvider, Provider<AutofillModeResolver> autofillModeResolverProvider, Provider<GlobalRegistrationFlags> globalRegistrationFlagsProvider, Provider<Boolean> useNoOpClientProvider) {
    return new SmartLockClientFactory(activityProvider, credentialsApiWrapperProvider, crashReporterProvider, builderProvider, safeGoogleApiClientProvider, autofillModeResolverProvider, globalRegistrationFlagsProvider, useNoOpClientProvider);
  }

  /**
   * Passes its arguments to the module in the same order and returns the module's result as is.
   */
  public static SmartLockClient newInstance(Activity activity, CredentialsApiWrapper credentialsApiWrapper, CrashReporter crashReporter, GoogleApiClient.Builder builder, SafeGoogleApiClient safeGoogleApiClient, AutofillModeResolver autofillModeResolver, GlobalRegistrationFlags globalRegistrationFlags, Boolean useNoOpClient) {
    return SmartLockModule.INSTANCE.provideSmartLockResolver(activity, credentialsApiWrapper, crashReporter, builder, safeGoogleApiClient, autofillModeResolver, globalRegistrationFlags, useNoOpClient);
  }
}
