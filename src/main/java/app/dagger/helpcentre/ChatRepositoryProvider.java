/*
 * Builds the help centre's API service from a country, the help centre contract, a crash reporter,
 * analytics, a dispatcher provider, two experiment objects and a network API. Construction only
 * stores the eight Provider handles. Dependencies are resolved inside get() and passed to
 * provideRepository, which delegates to HelpCentreServiceModule and rejects a null result with
 * NullPointerException. create and provideRepository are static, so a caller can build the factory
 * or the value directly.
 */
package app.dagger.helpcentre;

import analytics.help.HelpCentreAnalytics;
import app.config.Country;
import app.coroutines.DispatcherProvider;
import app.crashlog.CrashReporter;
import app.helpcentre.presenter.HelpCentreContract;
import app.help.network.GarleRenApiService;
import com.renvalio.experiment.fullstack.HelpcentreGuidingAutomationTopExp2Experiment;
import com.renvalio.experiment.fullstack.HelpcentreGuidingAutomationTopExperiment;
import com.renvalio.helpcentre.network.KongGarleRenApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory for GarleRenApiService. It keeps no instance, so each get() call resolves all
 * eight dependencies and asks HelpCentreModule to build the service.
 */
public final class ChatRepositoryProvider implements Factory<GarleRenApiService> {
  private final Provider<Country> countryProvider;

  private final Provider<HelpCentreContract> contractProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<HelpCentreAnalytics> analyticsProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<HelpcentreGuidingAutomationTopExperiment> experimentProvider;

  private final Provider<HelpcentreGuidingAutomationTopExp2Experiment> experiment2Provider;

  private final Provider<KongGarleRenApi> apiProvider;

  /**
   * Each provider is stored unresolved, so building the factory creates none of the dependencies.
   */
  public ChatRepositoryProvider(Provider<Country> countryProvider,
      Provider<HelpCentreContract> contractProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<HelpCentreAnalytics> analyticsProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<HelpcentreGuidingAutomationTopExperiment> experimentProvider,
      Provider<HelpcentreGuidingAutomationTopExp2Experiment> experiment2Provider,
      Provider<KongGarleRenApi> apiProvider) {
    this.countryProvider = countryProvider;
    this.contractProvider = contractProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.analyticsProvider = analyticsProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.experimentProvider = experimentProvider;
    this.experiment2Provider = experiment2Provider;
    this.apiProvider = apiProvider;
  }

  @Override
  public GarleRenApiService get() {
    // Calls the providers in constructor order. Whether any of them returns a shared object
    // depends on how those providers are scoped, not on this factory.
    return provideRepository(countryProvider.get(), contractProvider.get(), crashReporterProvider.get(), analyticsProvider.get(), dispatcherProvider.get(), experimentProvider.get(), experiment2Provider.get(), apiProvider.get());
  }

  /**
   * Same as calling the constructor; the argument order matches it exactly.
   */
  public static ChatRepositoryProvider create(Provider<Country> countryProvider,
      Provider<HelpCentreContract> contractProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<HelpCentreAnalytics> analyticsProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<HelpcentreGuidingAutomationTopExperiment> experimentProvider,
      Provider<HelpcentreGuidingAutomationTopExp2Experiment> experiment2Provider,
      Provider<KongGarleRenApi> apiProvider) {
    return new ChatRepositoryProvider(countryProvider, contractProvider, crashReporterProvider, analyticsProvider, dispatcherProvider, experimentProvider, experiment2Provider, apiProvider);
  }

  /**
   * Each argument goes to the module in the same order. Every parameter type differs, so a swapped
   * pair fails to compile.
   */
  public static GarleRenApiService provideRepository(Country country,
      HelpCentreContract contract, CrashReporter crashReporter, HelpCentreAnalytics analytics,
      DispatcherProvider dispatcher, HelpcentreGuidingAutomationTopExperiment experiment,
      HelpcentreGuidingAutomationTopExp2Experiment experiment2, KongGarleRenApi api) {
    return Preconditions.checkNotNullFromProvides(HelpCentreServiceModule.INSTANCE.provideGarleRenApiService(country, contract, crashReporter, analytics, dispatcher, experiment, experiment2, api));
  }
}
