package app.auth.permission;

import java.util.ArrayList;
import java.util.List;

import app.activity2.ActivityCallbacksAdapter;
import app.location.PermissionResultHandler;

/**
 * Queues permission results and hands them to the handler once {@link #onResume()} runs.
 */
public class PermissionResultRelay extends ActivityCallbacksAdapter {
    /**
     * Held as a provider so the handler is looked up when a result is delivered, not when the
     * relay is built.
     */
    private final dagger.Lazy<? extends PermissionResultHandler> callbackProvider;
    private final List<Runnable> pending = new ArrayList<>();

    public PermissionResultRelay(dagger.Lazy<? extends PermissionResultHandler> callbackProvider) {
        this.callbackProvider = callbackProvider;
    }

    /**
     * Runs the queued deliveries in arrival order, then empties the queue. If a handler throws,
     * the clear is skipped and every entry stays queued.
     */
    private void runPending() {
        for (Runnable runnable : pending) {
            runnable.run();
        }
        pending.clear();
    }

    @Override
    public void onResume() {
        runPending();
    }

    @Override
    public void onDestroy() {
        runPending();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Nothing reaches the handler here. The result waits until onResume, and the arrays are
        // kept by reference as passed in.
        pending.add(new Runnable() {
            @Override
            public void run() {
                // The handler is fetched once for each queued result, at delivery time.
                PermissionResultHandler callback = callbackProvider.get();
                callback.onPermissionsResult(requestCode, permissions, grantResults);
            }
        });
    }
}
