/*
 * Builds a new ApiLogReporter around the StatsLogger from its provider on each get(). Because the
 * constructor is private, instances come only from create(), and the factory holds nothing but
 * that provider.
 */
package app.provider;

/** Dagger factory for ApiLogReporter in the location component's graph (app.location3.DaggerLocationComponent). */

public final class ApiLogReporterFactory implements dagger.internal.Factory<app.provider.ApiLogReporter> {
  private final javax.inject.Provider<app.log.StatsLogger> statsLogger;

  private ApiLogReporterFactory(javax.inject.Provider<app.log.StatsLogger> statsLogger) {
    this.statsLogger = statsLogger;
  }

  public static ApiLogReporterFactory create(javax.inject.Provider<app.log.StatsLogger> statsLogger) {
    return new ApiLogReporterFactory(statsLogger);
  }

  @Override
  public app.provider.ApiLogReporter get() {
    return new app.provider.ApiLogReporter(statsLogger.get());
  }
}
