// Stand-in for the Android Architecture Components lifecycle (android.arch.lifecycle, served only from Google's repository) that the Snowplow tracker 1.7 is built on: its observers are run on AndroidX's ProcessLifecycleOwner.
package android.arch.lifecycle;

/** Marks a class whose {@link OnLifecycleEvent} methods observe a lifecycle. */
public interface LifecycleObserver {
}
