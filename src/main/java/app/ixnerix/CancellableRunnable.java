package app.ixnerix;

public class CancellableRunnable implements Runnable {
    /**
     * Volatile, so a cancel from another thread is seen by run. A run already past the check still
     * finishes.
     */
    private volatile boolean cancelled = false;
    private Runnable delegate;

    public CancellableRunnable(Runnable delegate) {
        this.delegate = delegate;
    }

    public void cancel() {
        this.cancelled = true;
    }

    /**
     * Invokes the delegate's {@link Runnable#run() run} method unless it has been
     * {@link #cancel() cancelled}.
     */
    public void run() {
        if (!cancelled) {
            delegate.run();
        }
    }
}
