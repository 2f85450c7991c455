/*
 * Passes an executor through a static wrapper whose initial lambda returns the same executor
 * unchanged.
 */
package async.tasks;

import java.util.concurrent.Executor;

public final class ExecutorProvider {
    private static ExecutorWrapper factory = executor -> executor;

    public static Executor provide(Executor executor) {
        return factory.wrap(executor);
    }
}
