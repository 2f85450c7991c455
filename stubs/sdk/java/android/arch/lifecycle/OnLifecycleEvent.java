// Stand-in for the Android Architecture Components lifecycle (android.arch.lifecycle, served only from Google's repository) that the Snowplow tracker 1.7 is built on.
package android.arch.lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The lifecycle event on which the annotated observer method runs. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnLifecycleEvent {
    Lifecycle.Event value();
}
