/*
 * Callback contract through which an activity forwards its lifecycle, menu, back-press, permission
 * and result events to one shared listener. Each call names the activity, so one listener can
 * serve many activities. Configuration and low-memory events come from ComponentCallbacks and
 * carry no activity.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

public interface ActivityLifecycleListener extends ComponentCallbacks {
    void onActivityActionModeFinished(Activity activity, ActionMode actionMode);

    void onActivityActionModeStarted(Activity activity, ActionMode actionMode);

    /**
     * Returning true means the event was handled, and LifecycleActivity then skips the default
     * back handling.
     */
    boolean onActivityBackPressed(AppCompatActivity appCompatActivity);

    void onActivityContentViewSet(AppCompatActivity appCompatActivity, int layoutResID);

    void onActivityCreated(Activity activity, Bundle bundle);

    void onActivityDestroyed(Activity activity);

    void onActivityPaused(Activity activity);

    boolean onActivityOptionsItemSelected(AppCompatActivity appCompatActivity, MenuItem menuItem);

    void onActivityPostCreate(AppCompatActivity appCompatActivity, Bundle bundle);

    void onActivityRequestPermissionsResult(AppCompatActivity appCompatActivity, int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    void onActivityResumed(Activity activity);

    void onActivitySaveInstanceState(Activity activity, Bundle bundle);

    void onActivityStarted(Activity activity);

    void onActivityStopped(Activity activity);
}
