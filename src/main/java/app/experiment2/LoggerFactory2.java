/*
 * Stateless Dagger factory that yields a new no-argument ExperimentParser on every get(); create()
 * returns one shared factory from InstanceHolder.
 */
package app.experiment2;

import dagger.internal.Factory;

public final class LoggerFactory2 implements Factory<ExperimentParser> {

  public static LoggerFactory2 create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExperimentParser provideLogger() {
    return new ExperimentParser();
  }

  @Override
  public ExperimentParser get() {
    return provideLogger();
  }

  private static final class InstanceHolder {

    private static final LoggerFactory2 INSTANCE = new LoggerFactory2();
  }

}
