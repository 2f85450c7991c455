/*
 * Lets an activity supply the callbacks a lifecycle dispatcher should run for it.
 */
package app.lifecycle;

import app.activity2.ActivityCallbacks;

import java.util.List;

public interface LifecycleCallbacksProvider {
    List<ActivityCallbacks> getLifecycleCallbacks();
}
