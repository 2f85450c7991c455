/*
 * Base activity that reports its lifecycle and input events to the ActivityLifecycleListener set
 * through setLifecycleListener, passing itself as the activity. setLifecycleListener must be
 * called before onCreate, since the lifecycle overrides call the listener without a null check.
 * Most overrides run the superclass first and notify the listener after. Back press and options
 * selection ask the listener first and fall back to the superclass only when it declines.
 */
package app.lifecycle;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.ActionMode;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import app.activity2.ActivityCallbacks;

import java.util.ArrayList;
import java.util.List;

public abstract class LifecycleActivity extends AppCompatActivity implements LifecycleCallbacksProvider {
    private ActivityLifecycleListener lifecycleListener;

    public void setLifecycleListener(ActivityLifecycleListener activityLifecycleListener) {
        this.lifecycleListener = activityLifecycleListener;
    }

    @Override
    public void onActionModeFinished(ActionMode actionMode) {
        // The listener hears about the finished action mode before the superclass handles it, the
        // reverse of the order in onActionModeStarted.
        this.lifecycleListener.onActivityActionModeFinished(this, actionMode);
        super.onActionModeFinished(actionMode);
    }

    @Override
    public void onActionModeStarted(ActionMode actionMode) {
        super.onActionModeStarted(actionMode);
        this.lifecycleListener.onActivityActionModeStarted(this, actionMode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        this.lifecycleListener.onActivityResult(this, requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs only if the listener reports that it did not consume the
        // press.
        if (!this.lifecycleListener.onActivityBackPressed(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.lifecycleListener.onActivityCreated(this, bundle);
    }

    @Override
    public List<ActivityCallbacks> getLifecycleCallbacks() {
        // Returns a new empty list, so unless a subclass overrides this, the dispatcher registers
        // no callbacks for the activity.
        return new ArrayList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Notified after super.onDestroy, and this is where the dispatcher drops the activity's
        // callbacks.
        this.lifecycleListener.onActivityDestroyed(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Short-circuits, so the superclass is consulted only when the listener returns false.
        return this.lifecycleListener.onActivityOptionsItemSelected(this, menuItem) || super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.lifecycleListener.onActivityPaused(this);
    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        this.lifecycleListener.onActivityPostCreate(this, bundle);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.lifecycleListener.onActivityRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.lifecycleListener.onActivityResumed(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        this.lifecycleListener.onActivitySaveInstanceState(this, bundle);
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.lifecycleListener.onActivityStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.lifecycleListener.onActivityStopped(this);
    }

    @Override
    public void onCreate(Bundle bundle, PersistableBundle persistableBundle) {
        super.onCreate(bundle, persistableBundle);
        // This overload reports the same created event with only the Bundle; the PersistableBundle
        // is not passed on.
        this.lifecycleListener.onActivityCreated(this, bundle);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Reports the layout only after the superclass has installed the view.
        this.lifecycleListener.onActivityContentViewSet(this, layoutResID);
    }
}
