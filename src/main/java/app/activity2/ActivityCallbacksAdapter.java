/*
 * Gives every ActivityCallbacks method an empty body, so a subclass (required, since the class is
 * abstract) overrides only the lifecycle events it cares about and ignores the rest.
 */
package app.activity2;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.MenuItem;

/**
 * Adapter class for {@link ActivityCallbacks} implementations.
 */
public abstract class ActivityCallbacksAdapter implements ActivityCallbacks {

    @Override public void onCreate(Bundle outState) { }

    @Override public void start() { }

    @Override public void onPostCreate(Bundle savedInstanceState) { }

    @Override public void onResume() { }

    @Override public void onPostResume() { }

    @Override public void pause() { }

    @Override public void stop() { }

    @Override public void onSaveInstanceState(Bundle outState) { }

    @Override public void onActionModeStarted(ActionMode mode) { }

    @Override public void onActionModeFinished(ActionMode mode) { }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { }

    @Override public void onDestroy() { }

    /**
     * Returns false, so the back press is reported as not handled; a subclass that consumes it
     * must override this and return true.
     */
    @Override public boolean onBackPressed() {return false;}

    @Override public void onConfigurationChanged(Configuration newConfig) {}

    /**
     * Returns false, reporting the menu item as not handled by these callbacks.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {return false;}

    @Override public void onTrimMemory(int level) { }

    @Override public void onLowMemory() { }

    /**
     * Ignores the result; grantResults lines up index by index with permissions.
     */
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }
}
