package app.dagger.helpcentre;

import analytics.help.HelpCentreAnalytics;
import app.help.network.GarleRenApiService;
import app.helpcentre.presenter.HelpCentreContract;
import app.log.StatsLogger;
import garleren.action.ActionHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory for ActionHandler. It takes a GarleRenApiService provider, so getting a
 * handler also builds that service, along with the contract, logger and analytics.
 */
public final class ChatHistoryProvider implements Factory<ActionHandler> {
  private final Provider<HelpCentreContract> contractProvider;

  private final Provider<StatsLogger> loggerProvider;

  private final Provider<GarleRenApiService> serviceProvider;

  private final Provider<HelpCentreAnalytics> analyticsProvider;

  public ChatHistoryProvider(Provider<HelpCentreContract> contractProvider,
      Provider<StatsLogger> loggerProvider, Provider<GarleRenApiService> serviceProvider,
      Provider<HelpCentreAnalytics> analyticsProvider) {
    this.contractProvider = contractProvider;
    this.loggerProvider = loggerProvider;
    this.serviceProvider = serviceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ActionHandler get() {
    return provideHistory(contractProvider.get(), loggerProvider.get(), serviceProvider.get(), analyticsProvider.get());
  }

  /**
   * Arguments follow the parameter order of provideGarleRenDataSource. A null return from the
   * module throws NullPointerException instead of being injected.
   */
  public static ActionHandler provideHistory(HelpCentreContract contract, StatsLogger logger,
      GarleRenApiService service, HelpCentreAnalytics analytics) {
    return Preconditions.checkNotNullFromProvides(HelpCentreServiceModule.INSTANCE.provideGarleRenDataSource(contract, logger, service, analytics));
  }
}
