/*
 * Supplies a CardErrorReporter by calling provideKirkService on the KirkModule held in
 * serviceModule, with a StatsLogger resolved on every get().
 */
package app.di6;

import app.braze.CardErrorReporter;
import app.log.StatsLogger;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CardErrorReporterFactory implements Factory<CardErrorReporter> {
  private final KirkModule serviceModule;

  private final Provider<StatsLogger> statsLoggerProvider;

  public CardErrorReporterFactory(KirkModule serviceModule,
      Provider<StatsLogger> statsLoggerProvider) {
    this.serviceModule = serviceModule;
    this.statsLoggerProvider = statsLoggerProvider;
  }

  @Override
  public CardErrorReporter get() {
    return provideService(serviceModule, statsLoggerProvider.get());
  }

  public static CardErrorReporterFactory create(KirkModule serviceModule,
      Provider<StatsLogger> statsLoggerProvider) {
    return new CardErrorReporterFactory(serviceModule, statsLoggerProvider);
  }

  /**
   * The result of provideKirkService is returned as the CardErrorReporter. If that result is null,
   * a NullPointerException is thrown instead.
   */
  public static CardErrorReporter provideService(KirkModule kirkModule,
      StatsLogger statsLogger) {
    return Preconditions.checkNotNullFromProvides(kirkModule.provideKirkService(statsLogger));
  }
}
