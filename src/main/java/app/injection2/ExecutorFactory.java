package app.injection2;

import java.util.concurrent.Executor;

public final class ExecutorFactory implements na0.e_2<Executor> {
  /**
   * Delegates to AppModule.INSTANCE on each call; nothing is held here.
   */
  public static Executor provideExecutor() {
    return na0.h_2.e(AppModule.INSTANCE.provideNetworkExecutor());
  }
}
