package app.helpcentre.util;

import android.os.Handler;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps track of {@link Runnable}s posted to a {@link Handler} so that they can later be
 * {@link Handler#removeCallbacks(Runnable) removed} from it.
 */
public class RunnableQueue {
    private Set<Runnable> pending;
    private final Handler handler;
    private volatile boolean cancelled;

    public RunnableQueue(Handler handler) {
        this.handler = handler;
    }

    /**
     * Add a pending runnable to the queue.
     */
    public void addPending(Runnable runnable) {
        // The volatile read lets a cancelled queue return without locking. The check repeats under
        // the lock in case the flag changed meanwhile.
        if (cancelled) return;

        synchronized (this) {
            if (cancelled) return;
            // Only records the runnable; posting it to the handler is up to the caller. A HashSet
            // keeps one entry for duplicate adds.
            if (pending == null) {
                pending = new HashSet<>();
            }
            pending.add(runnable);
        }
    }

    /**
     * Removes the callback from the queue. If it was queued, it is also removed from the handler.
     *
     * @param runnable The callback to remove.
     */
    public void removeCallback(Runnable runnable) {
        if (cancelled) return;

        boolean wasPending;
        synchronized (this) {
            if (cancelled || pending == null) return;
            wasPending = pending.remove(runnable);
        }

        // Handler removal runs outside the lock, and only for runnables this queue still tracked.
        if (wasPending) handler.removeCallbacks(runnable);
    }

    /**
     * Clears the queue and removes all of its callbacks from the handler.
     * <p>
     * If removing any callback throws, the exceptions are collected and rethrown as a
     * {@link CompositeException} once all callbacks have been processed.
     */
    public void cancelAll() {
        if (cancelled) return;

        Set<Runnable> todo;
        synchronized (this) {
            if (cancelled || pending == null) return;
            // Swapping the set out under the lock lets removal run unlocked. Adds made meanwhile
            // go into a fresh set.
            todo = pending;
            pending = null;
        }

        removeAllCallbacks(todo);
    }

    private void removeAllCallbacks(Collection<Runnable> todo) {
        if (todo == null) return;
        List<Exception> exceptions = null;
        // One failing removal does not stop the rest. All exceptions are rethrown together
        // afterwards.
        for (Runnable runnable : todo) {
            try {
                handler.removeCallbacks(runnable);
            } catch (Exception ex) {
                if (exceptions == null) exceptions = new ArrayList<>();
                exceptions.add(ex);
            }
        }

        throwIfErrors(exceptions);
    }

    private void throwIfErrors(List<? extends Throwable> errors) {
        if (errors != null && !errors.isEmpty()) {
            throw new CompositeException(errors);
        }
    }
}
