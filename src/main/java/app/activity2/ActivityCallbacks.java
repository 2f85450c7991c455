package app.activity2;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.MenuItem;

/**
 * Callback interface representing the lifecycle of an Activity.
 */
public interface ActivityCallbacks {

    /**
     * Callback for when the Activity is being created.
     * @param outState the saved state bundle.
     * @see Activity#onCreate(Bundle)
     */
    void onCreate(Bundle outState);

    /**
     * Callback for when the Activity has been started.
     * @see Activity#onStart()
     */
    void start();

    /**
     * Callback for when the Activity has started post onCreate.
     * @see Activity#onPostCreate(Bundle)
     */
    void onPostCreate(Bundle savedInstanceState);

    /**
     * Callback for when the Activity has started resuming.
     * @see Activity#onResume()
     */
    void onResume();

    /**
     * Callback for when the Activity has started post resume.
     * @see Activity#onPostResume()
     */
    void onPostResume();

    /**
     * Callback for when the Activity has started pausing.
     * @see Activity#onPause()
     */
    void pause();

    /**
     * Callback for when the Activity has started stopping.
     * @see Activity#onStop()
     */
    void stop();

    /**
     * Callback for when the Activity saves its instance state.
     * @param outState the outState bundle.
     * @see Activity#onSaveInstanceState(Bundle)
     */
    void onSaveInstanceState(Bundle outState);

    /**
     * Callback for when the Activity is starting an {@link ActionMode}.
     * @param mode current {@link ActionMode}.
     * @see Activity#onActionModeStarted(ActionMode)
     */
    void onActionModeStarted(ActionMode mode);

    /**
     * Callback for when the Activity is finishing an {@link ActionMode}.
     * @param mode current {@link ActionMode}.
     * @see  Activity#onActionModeFinished(ActionMode)
     */
    void onActionModeFinished(ActionMode mode);

    /**
     * Callback for when an activity result is received.
     * @param requestCode   request code for the intent.
     * @param resultCode    result code returned.
     * @param data the result data.
     * @see Activity#onActivityResult(int, int, Intent)
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Callback for when the Activity is ready to be destroyed.
     * @see Activity#onDestroy()
     */
    void onDestroy();

    /**
     * Callback for when the back button is pressed.
     * @return true if the back press was handled.
     */
    boolean onBackPressed();

    /**
     * Callback for when the configuration has changed.
     * @param newConfig the new {@link Configuration}.
     * @see Activity#onConfigurationChanged(Configuration)
     */
    void onConfigurationChanged(Configuration newConfig);

    /**
     * Callback when a menu item is clicked on.
     * @param item the clicked item.
     * @see Activity#onOptionsItemSelected(MenuItem)
     */
    boolean onOptionsItemSelected(MenuItem item);

    /**
     * Callback from the host Activity for releasing some memory if needed.
     * @param level The context of the trim, giving a hint of the amount of trimming the
     *              application may like to perform.
     * @see Activity#onTrimMemory(int)
     */
    void onTrimMemory(int level);

    /**
     * Callback when the system is running low on memory.
     * @see Activity#onLowMemory()
     */
    void onLowMemory();
    
    /**
     * Callback for when the Activity Permissions have changed.
     * 
     * @param requestCode The request code passed in requestPermissions(android.app.Activity, String[], int)
     * @param permissions The requested permissions.
     * @param grantResults The grant results for the corresponding permissions which is either
     * PERMISSION_GRANTED or PERMISSION_DENIED.
     * 
     * @see Activity#onRequestPermissionsResult(int, String[], int[])
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
