/*
 * Callback that maps one executor to another, as ExecutorProvider applies it.
 */
package async.tasks;

import java.util.concurrent.Executor;

public interface ExecutorWrapper {
    Executor wrap(Executor executor);
}
