/*
 * Dagger factory that builds an ApiLogReporter around a StatsLogger. get takes a logger from the
 * provider and creates a new reporter on every call, with no caching.
 */
package app.provider;

public final class ServiceFactory implements dagger.internal.Factory<app.provider.ApiLogReporter> {
  private final javax.inject.Provider<app.log.StatsLogger> statsLogger;

  public ServiceFactory(javax.inject.Provider<app.log.StatsLogger> statsLogger) {
    this.statsLogger = statsLogger;
  }

  @Override
  public app.provider.ApiLogReporter get() {
    return provideService(statsLogger.get());
  }

  public static app.provider.ServiceFactory create(javax.inject.Provider<app.log.StatsLogger> statsLogger) {
    return new app.provider.ServiceFactory(statsLogger);
  }

  /**
   * Usable without a provider, for example when a logger is already at hand; get delegates here.
   */
  public static app.provider.ApiLogReporter provideService(app.log.StatsLogger statsLogger) {
    return new app.provider.ApiLogReporter(statsLogger);
  }
}
