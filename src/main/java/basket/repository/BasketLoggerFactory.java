/*
 * Builds a new BasketLogger around whatever StatsLogger its provider returns at each get().
 * create() only wraps the provider, so no logger exists until get() is called.
 */
package basket.repository;

import app.log.StatsLogger;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Factory for the basket logger. */
public final class BasketLoggerFactory implements Factory<BasketLogger> {
  private final Provider<StatsLogger> statsLoggerProvider;

  public BasketLoggerFactory(Provider<StatsLogger> statsLoggerProvider) {
    this.statsLoggerProvider = statsLoggerProvider;
  }

  @Override
  public BasketLogger get() {
    return new BasketLogger(statsLoggerProvider.get());
  }

  public static BasketLoggerFactory create(Provider<StatsLogger> statsLoggerProvider) {
    return new BasketLoggerFactory(statsLoggerProvider);
  }
}
