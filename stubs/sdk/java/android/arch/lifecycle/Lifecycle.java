// Stand-in for the Android Architecture Components lifecycle (android.arch.lifecycle, served only from Google's repository) that the Snowplow tracker 1.7 is built on.
package android.arch.lifecycle;

public abstract class Lifecycle {
    public enum Event {
        ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY
    }

    public abstract void addObserver(LifecycleObserver observer);

    public abstract void removeObserver(LifecycleObserver observer);
}
