package app.concurrent;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import execution.ExecutionContext;

/**
 * Static facade: every method forwards its arguments unchanged to JobOperations or
 * ContinuationFutures and adds no logic, so behaviour changes belong in those classes.
 */
public final class ConcurrencyKt {
    public static final CompletableTask createScope(Task task) {
        return JobOperations.createScope(task);
    }

    /**
     * The extra int and Object are passed through as given; their meaning is set by the matching
     * JobOperations overload, not here.
     */
    public static CompletableTask createScope(Task task, int i, Object obj) {
        return JobOperations.createScope(task, i, obj);
    }

    public static final void cancelJob(ExecutionContext context, CancellationException cancellationException) {
        JobOperations.cancelJob(context, cancellationException);
    }

    public static void cancelJob(ExecutionContext context, CancellationException cancellationException, int i, Object obj) {
        JobOperations.cancelJob(context, cancellationException, i, obj);
    }

    public static final void completeJob(ExecutionContext context, CancellationException cancellationException) {
        JobOperations.completeJob(context, cancellationException);
    }

    public static void completeJob(ExecutionContext context, CancellationException cancellationException, int i, Object obj) {
        JobOperations.completeJob(context, cancellationException, i, obj);
    }

    /**
     * Links the resumable task to the future through ContinuationFutures.
     */
    public static final void cancelFuture(ResumableTask<?> resumableTask, Future<?> future) {
        ContinuationFutures.cancelFuture(resumableTask, future);
    }

    public static final TaskHandle attachChild(Task task, TaskHandle taskHandle) {
        return JobOperations.attachChild(task, taskHandle);
    }

    public static final void startJob(Task task) {
        JobOperations.startJob(task);
    }

    public static final void detachJob(ExecutionContext context) {
        JobOperations.detachJob(context);
    }

    public static final Task getParentJob(ExecutionContext context) {
        return JobOperations.getParentJob(context);
    }
}
