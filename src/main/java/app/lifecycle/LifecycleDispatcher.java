/*
 * Fans activity lifecycle events out to per-activity ActivityCallbacks lists. onActivityCreated
 * asks an activity that is a LifecycleCallbacksProvider for its callbacks, copies them into a map
 * keyed by the activity and runs their onCreate. Each later event looks up that activity's list
 * and calls the matching method on every callback in list order, and onActivityDestroyed runs
 * onDestroy before removing the entry. Configuration and low-memory events are not tied to one
 * activity, so they reach the callbacks of every registered activity. Pause and resume are also
 * logged as debug messages to the crash reporter.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.collection.ArrayMap;

import app.activity2.ActivityCallbacks;
import app.crashlog.CrashReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LifecycleDispatcher implements ActivityLifecycleListener {
    private static final String TAG = LifecycleDispatcher.class.getSimpleName();
    /**
     * Holds one entry per created, not yet destroyed provider activity; entries are added only in
     * onActivityCreated and removed only in onActivityDestroyed. The map's strong keys keep each
     * activity reachable until it is destroyed.
     */
    private final Map<Activity, List<app.activity2.ActivityCallbacks>> callbacksByActivity;
    private final CrashReporter logger;

    // Lets vector drawables be loaded from resources in every activity.
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public LifecycleDispatcher(CrashReporter crashReporter) {
        this.callbacksByActivity = new ArrayMap<>();
        this.logger = crashReporter;
    }

    @Override
    public void onActivityActionModeFinished(Activity activity, ActionMode actionMode) {
        // Like the other per-activity handlers, this relies on the list stored in
        // onActivityCreated for this activity.
        for (ActivityCallbacks callback : this.callbacksByActivity.get(activity)) {
            callback.onActionModeFinished(actionMode);
        }
    }

    @Override
    public void onActivityActionModeStarted(Activity activity, ActionMode actionMode) {
        for (ActivityCallbacks callback : this.callbacksByActivity.get(activity)) {
            callback.onActionModeStarted(actionMode);
        }
    }

    @Override
    public boolean onActivityBackPressed(AppCompatActivity appCompatActivity) {
        // The first callback returning true wins, so later callbacks are not asked, and true tells
        // the activity to skip its own back handling.
        for (ActivityCallbacks callback : this.callbacksByActivity.get(appCompatActivity)) {
            if (callback.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityContentViewSet(AppCompatActivity appCompatActivity, int layoutResID) {
        for (ActivityCallbacks callback : this.callbacksByActivity.get(appCompatActivity)) {
            callback.onTrimMemory(layoutResID);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Only activities that supply their own callbacks are tracked.
        if (!(activity instanceof LifecycleCallbacksProvider)) {
            return;
        }
        // Copying the provider's list means callbacks added to or removed from it afterwards do
        // not change what this activity receives.
        List<app.activity2.ActivityCallbacks> activityCallbacks = new ArrayList<>(((LifecycleCallbacksProvider) activity).getLifecycleCallbacks());
        // The list is stored before onCreate runs on the callbacks, so the entry exists even if a
        // callback's onCreate throws.
        this.callbacksByActivity.put(activity, activityCallbacks);
        for (ActivityCallbacks callback : activityCallbacks) {
            callback.onCreate(bundle);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (ActivityCallbacks callback : this.callbacksByActivity.get(activity)) {
            callback.onDestroy();
        }
        // Removing the entry drops the dispatcher's reference to the destroyed activity and its
        // callbacks.
        this.callbacksByActivity.remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // For an activity class named SettingsActivity, the message reads "Activity
        // SettingsActivity paused".
        this.logger.logDebug(TAG, "Activity " + activity.getClass().getSimpleName() + " paused");
        for (ActivityCallbacks callback : this.callbacksByActivity.get(activity)) {
            callback.pause();
        }
    }

    @Override
    public boolean onActivityOptionsItemSelected(AppCompatActivity appCompatActivity, MenuItem menuItem) {
        // Stops at the first callback that handles the item, the same way back presses are
        // handled.
        for (ActivityCallbacks callback : this.callbacksByActivity.get(appCompatActivity)) {
            if (callback.onOptionsItemSelected(menuItem)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityPostCreate(AppCompatActivity appCompatActivity, Bundle bundle) {
        for (ActivityCallbacks callback : this.callbacksByActivity.get(appCompatActivity)) {
            callback.onPostCreate(bundle);
        }
    }

    @Override
    public void onActivityRequestPermissionsResult(AppCompatActivity appCompatActivity, int requestCode, String[] permissions, int[] grantResults) {
        // Permission results, like post-create bundles and activity results, are passed through to
        // each callback unchanged.
        for (ActivityCallbacks callback : this.callbacksByActivity.get(appCompatActivity)) {
            callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        for (ActivityCallbacks callback : this.callbacksByActivity.get(activity)) {
            callback.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.logger.logDebug(TAG, "Activity " + activity.getClass().getSimpleName() + " resumed");
        for (ActivityCallbacks callback : this.callbacksByActivity.get(activity)) {
            callback.onResume();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        for (ActivityCallbacks callback : this.callbacksByActivity.get(activity)) {
            callback.onSaveInstanceState(bundle);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (ActivityCallbacks callback : this.callbacksByActivity.get(activity)) {
            callback.start();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (ActivityCallbacks callback : this.callbacksByActivity.get(activity)) {
            callback.stop();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Visits every registered activity in map order and, within each, its callbacks in list
        // order.
        Iterator<Map.Entry<Activity, List<app.activity2.ActivityCallbacks>>> it = this.callbacksByActivity.entrySet().iterator();
        while (it.hasNext()) {
            for (ActivityCallbacks callback : it.next().getValue()) {
                callback.onConfigurationChanged(configuration);
            }
        }
    }

    @Override
    public void onLowMemory() {
        // Same fan-out as configuration changes: every callback of every live registered activity.
        Iterator<Map.Entry<Activity, List<app.activity2.ActivityCallbacks>>> it = this.callbacksByActivity.entrySet().iterator();
        while (it.hasNext()) {
            for (ActivityCallbacks callback : it.next().getValue()) {
                callback.onLowMemory();
            }
        }
    }
}
