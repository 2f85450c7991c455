// Stand-in for the Android Architecture Components lifecycle (android.arch.lifecycle, served only from Google's repository) that the Snowplow tracker 1.7 is built on.
package android.arch.lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
