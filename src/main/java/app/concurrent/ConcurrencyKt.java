package app.concurrent;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * Static facade: every method forwards its arguments unchanged to kotlinx.coroutines' JobKt and
 * adds no logic, so behaviour changes belong there.
 */
public final class ConcurrencyKt {
    public static final CompletableJob createScope(Job task) {
        return JobKt.Job(task);
    }

    /**
     * The extra int is a default mask, as in JobKt's synthetic $default overloads: bit 1 set means
     * the parameter takes its default (null). The Object is unused.
     */
    public static CompletableJob createScope(Job task, int mask, Object marker) {
        return JobKt.Job((mask & 1) != 0 ? null : task);
    }

    public static final void cancelJob(CoroutineContext context, CancellationException cancellationException) {
        JobKt.cancel(context, cancellationException);
    }

    public static void cancelJob(CoroutineContext context, CancellationException cancellationException, int mask, Object marker) {
        JobKt.cancel(context, (mask & 1) != 0 ? null : cancellationException);
    }

    public static final void completeJob(CoroutineContext context, CancellationException cancellationException) {
        JobKt.cancelChildren(context, cancellationException);
    }

    public static void completeJob(CoroutineContext context, CancellationException cancellationException, int mask, Object marker) {
        JobKt.cancelChildren(context, (mask & 1) != 0 ? null : cancellationException);
    }

    /**
     * Links the resumable task to the future through JobKt.
     */
    public static final void cancelFuture(CancellableContinuation<?> resumableTask, Future<?> future) {
        JobKt.cancelFutureOnCancellation(resumableTask, future);
    }

    public static final DisposableHandle attachChild(Job task, DisposableHandle taskHandle) {
        return JobKt.disposeOnCompletion(task, taskHandle);
    }

    public static final void startJob(Job task) {
        JobKt.ensureActive(task);
    }

    public static final void detachJob(CoroutineContext context) {
        JobKt.ensureActive(context);
    }

    public static final Job getParentJob(CoroutineContext context) {
        return JobKt.getJob(context);
    }
}
