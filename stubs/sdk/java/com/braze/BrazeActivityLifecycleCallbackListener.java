// Stands in for the Braze Android SDK (com.braze:android-sdk-ui, not on Maven Central): a local in-memory engine.
package com.braze;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Opens and closes the Braze session with the activities; the in-memory engine has no session to keep. */
public class BrazeActivityLifecycleCallbackListener implements Application.ActivityLifecycleCallbacks {
    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
