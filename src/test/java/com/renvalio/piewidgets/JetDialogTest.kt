/*
 * Robolectric tests for JetDialog. Each test adds a HostFragment as the dialog's target, shows a
 * dialog under a tag, then clicks or cancels it and reads the events the host recorded. host()
 * builds the activity and target, and shown() flushes transactions and the main looper before
 * looking the dialog up by tag. click() presses a button and idles again, so both the event and
 * any dismissal have landed before the assertions run. As the expected lists show, each event's
 * name is the tag of the dialog that sent it.
 */
package com.renvalio.piewidgets

import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.dialogs.ConnectionErrorDialog
import app.listener.BundleEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JetDialogTest {

    /**
     * Each callback is stored as "kind:name" in the order it arrives, so one list tells which
     * button fired and which dialog it came from.
     */
    class HostFragment : Fragment(), BundleEventListener {
        val events = mutableListOf<String>()
        override fun onLoadEvent(name: String?, bundle: Bundle?) { events += "load:$name" }
        override fun onQueryEvent(name: String?, bundle: Bundle?) { events += "query:$name" }
        override fun onViewEvent(name: String?, bundle: Bundle?) { events += "view:$name" }
    }

    private fun host(): Pair<AppCompatActivity, HostFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = HostFragment()
        // commitNow attaches the host at once, so it is ready to be set as a target fragment in
        // the next step.
        activity.supportFragmentManager.beginTransaction().add(fragment, "host").commitNow()
        return activity to fragment
    }

    private fun shown(activity: AppCompatActivity, tag: String): JetDialog {
        // Runs the show transaction, then anything it posted. The cast throws if no JetDialog
        // holds that tag, which fails the test early.
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentByTag(tag) as JetDialog
    }

    private fun JetDialog.click(id: Int) {
        requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun connectionErrorDialogRetryReachesTheTargetFragment() {
        val (activity, fragment) = host()

        ConnectionErrorDialog.showNoNetworkDialog(activity, activity.supportFragmentManager, fragment)
        val dialog = shown(activity, "TAG_DIALOG_NO_NETWORK")

        assertEquals("No connection", dialog.requireView().findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Try again", dialog.requireView().findViewById<TextView>(R.id.buttonPrimary).text.toString())
        // The primary button is expected to send a load event named after the tag and to dismiss
        // the dialog, as the next two assertions check.
        dialog.click(R.id.buttonPrimary)

        assertEquals(listOf("load:TAG_DIALOG_NO_NETWORK"), fragment.events)
        assertNull(activity.supportFragmentManager.findFragmentByTag("TAG_DIALOG_NO_NETWORK"))
    }

    @Test
    fun secondaryButtonAndClosingGiveTheirOwnEvents() {
        val (activity, fragment) = host()

        // Giving two labels makes the secondary button usable; clicking it should report a query
        // event for tag "A".
        JetDialog.newInstance("t", "m", "yes", "no").apply { setTargetFragment(fragment, 0) }
            .show(activity.supportFragmentManager, "A")
        shown(activity, "A").click(R.id.buttonSecondary)

        // This dialog has a single label and is closed by cancelling rather than by a button.
        val closing = JetDialog.newInstance("t", "m", "yes").apply { setTargetFragment(fragment, 0) }
        closing.show(activity.supportFragmentManager, "B")
        shown(activity, "B")
        // A cancel is expected to report a view event with this dialog's tag, "B".
        closing.dialog!!.cancel()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("query:A", "view:B"), fragment.events)
    }

    @Test
    fun missingLabelsHideTheirButtonsAndAnIrreversibleDialogCannotBeCancelled() {
        val (activity, _) = host()

        // There is one label and isReversable is false, so the test expects both extra buttons
        // hidden and cancelling turned off.
        JetDialog.newInstance(JetDialog.createArguments("t", "m", "ok", isReversable = false))
            .show(activity.supportFragmentManager, "C")
        val dialog = shown(activity, "C")

        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.buttonSecondary).visibility)
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.buttonTertiary).visibility)
        assertFalse(dialog.isCancelable)
    }
}
