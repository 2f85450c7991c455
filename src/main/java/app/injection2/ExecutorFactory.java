/*
 * Supplies AppModule's network Executor and throws if the module returns null.
 */
package app.injection2;

import java.util.concurrent.Executor;

public final class ExecutorFactory {
  public static Executor provideExecutor() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideNetworkExecutor());
  }
}
