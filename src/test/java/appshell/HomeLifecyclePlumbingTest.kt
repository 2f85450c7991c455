/*
 * Drives activities through Robolectric and checks what their lifecycle events set off. The first
 * test opens Home from its dispatcher link and expects a pause to end an action mode started on
 * it. The second runs a small LifecycleActivity whose callbacks record each event they hear.
 * LocalApplication.endProcess is called after each test.
 */
package appshell

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import app.activity2.ActivityCallbacks
import app.activity2.ActivityCallbacksAdapter
import app.lifecycle.LifecycleActivity
import app.lifecycle.LifecycleListenerProvider
import backend.BackendServer
import com.renvalio.home.HomeActivity
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Home's activity events reach its callbacks through the application's LifecycleDispatcher. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class HomeLifecyclePlumbingTest {

    @After
    fun endProcess() = LocalApplication.endProcess()

    @Test
    fun pausingHomeFinishesTheActionModeItStarted() {
        // Called before Home is built; the returned server is not kept.
        BackendServer.shared()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://global_home?createActivityStack=false"))
        val resolved = RuntimeEnvironment.getApplication().packageManager.queryIntentActivities(link, 0)
        // Checks that the link resolves to exactly one activity, HomeActivity; single() throws if
        // the link matched none or several.
        assertEquals(HomeActivity::class.java.name, resolved.single().activityInfo.name)
        val home = Robolectric.buildActivity(HomeActivity::class.java, link).setup()
        // Runs the queued main-thread work so Home has settled before the action mode starts.
        shadowOf(Looper.getMainLooper()).idle()
        // Only onDestroyActionMode sets this, so it records whether the mode was finished.
        var finished = false

        val mode = home.get().startActionMode(object : ActionMode.Callback {
            // Returning true from onCreateActionMode lets the mode start; false would make
            // startActionMode return null and fail the next check.
            override fun onCreateActionMode(mode: ActionMode, menu: Menu) = true
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false
            override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = false
            override fun onDestroyActionMode(mode: ActionMode) { finished = true }
        })
        assertNotNull(mode)
        assertFalse(finished)

        // Only the pause step runs here, with no looper idling before the assertion, so the mode
        // must already be finished when pause returns.
        home.pause()

        assertTrue(finished)
    }

    /**
     * A minimal tracked activity that hooks itself to the application's lifecycle listener and
     * appends a label to heard for each callback its adapter overrides.
     */
    class Probe : LifecycleActivity() {
        val heard = mutableListOf<String>()

        override fun onCreate(bundle: Bundle?) {
            // Set before super.onCreate so the listener is in place when the create event is
            // passed on; the cast requires the application to implement LifecycleListenerProvider.
            setLifecycleListener((application as LifecycleListenerProvider).lifecycleListener)
            super.onCreate(bundle)
        }

        override fun getLifecycleCallbacks(): List<ActivityCallbacks> = listOf(object : ActivityCallbacksAdapter() {
            override fun onCreate(outState: Bundle?) { heard += "create" }
            override fun onPostCreate(savedInstanceState: Bundle?) { heard += "postCreate" }
            override fun onResume() { heard += "resume" }
            override fun onPostResume() { heard += "postResume" }
            override fun onSaveInstanceState(outState: Bundle?) { heard += "saveState" }
            override fun onDestroy() { heard += "destroy" }
        })
    }

    @Test
    fun aTrackedActivitysCallbacksHearEachEventAsItHappens() {
        val probe = Robolectric.buildActivity(Probe::class.java).setup()
        probe.saveInstanceState(Bundle()).pause().stop().destroy()
        // Pause and stop have no overrides, so they add nothing. The exact list also expects no
        // postResume label, and saveState before destroy, in the order the steps were driven.
        assertEquals(listOf("create", "postCreate", "resume", "saveState", "destroy"), probe.get().heard)
    }
}
