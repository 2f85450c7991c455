/*
 * Opens HelpCentreActivity by its deep link against the shared BackendServer, then waits for the
 * legacy help centre fragment to list the sections the server returns. The server store is reset
 * before each test, and the process is ended after each one. texts gathers the text of every
 * TextView under a view, depth first, so section titles can be found in any row of the
 * RecyclerView.
 */
package com.renvalio.help

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.helpcentre.R
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity
import com.renvalio.helpcentre.ui.helpcentre.legacy.HelpCentreLegacyFragment
import host.LocalApplication
import backend.BackendServer
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

// The help centre home, opened by its deep link (dispatcher://help): a guest sees the legacy
// help centre with the help article sections the help server lists.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class HelpCentreActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = BackendServer.shared().store().reset()

    @After
    fun end() = LocalApplication.endProcess()

    /**
     * TextView is checked before ViewGroup, so a text view contributes its own text and leaves are
     * never walked. Any other kind of view adds nothing. For example, a row holding two labels
     * yields both strings in child order.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aGuestSeesTheHelpSections() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://help")).setPackage(app.packageName)
        assertEquals(HelpCentreActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(HelpCentreActivity::class.java, intent).setup().get()
        var list: RecyclerView? = null
        // Polls at most 100 times. Each pass advances the main looper by 50 ms of virtual time,
        // then sleeps 50 ms of real time so the server's answer can arrive from other threads.
        // Polling stops once "Payments" is shown.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            list = activity.findViewById(R.StubIds.rv_help_centre)
            // list is a var, so it cannot be smart-cast and needs !!.
            if (list != null && texts(list!!).contains("Payments")) break
            Thread.sleep(50)
        }
        assertTrue(activity.supportFragmentManager.fragments.any { it is HelpCentreLegacyFragment })
        // The first argument is the full text list, so a failure shows what was rendered. If no
        // list was ever found, list!! throws instead.
        assertTrue(texts(list!!).toString(), texts(list!!).containsAll(listOf("Orders", "Payments", "Account")))
    }
}
