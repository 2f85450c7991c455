package app.core;

import app.injection2.ExecutorFactory;
import java.util.concurrent.Executor;

/**
 * Provides the orders repository's network executor for the home screen's graph.
 */
public final class NetworkExecutorFactory {
  private NetworkExecutorFactory() {}

  public static Executor create() {
    return ExecutorFactory.provideExecutor();
  }
}
