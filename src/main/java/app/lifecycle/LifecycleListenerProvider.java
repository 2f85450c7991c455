/*
 * Gives access to an ActivityLifecycleListener that activities can report their events to.
 */
package app.lifecycle;

public interface LifecycleListenerProvider {
    ActivityLifecycleListener getLifecycleListener();
}
