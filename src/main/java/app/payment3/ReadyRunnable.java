/*
 * A runnable task that also reports, through isReady, whether it is ready.
 */
package app.payment3;

public interface ReadyRunnable {
    boolean isReady();

    void run();
}
