/*
 * Runs CustomerDetailsErrorDialog inside a real AppCompatActivity under Robolectric. It checks
 * that ErrorDialogLauncher shows at most one dialog per ErrorTag, and that pressing the primary
 * button dismisses the dialog and reports the tag to the host fragment. The host implements
 * BundleEventListener and records each callback. The dialog arguments carry an extra boolean that
 * must come back in the reported Bundle.
 */
package app.checkout.errordialog

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.listener.BundleEventListener
import com.renvalio.checkout.ui.customerdetails.view.errors.CustomerDetailsErrorDialog
import com.renvalio.checkout.ui.customerdetails.view.errors.ErrorTag
import com.renvalio.piewidgets.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckoutErrorDialogTest {

    /**
     * Records each onLoadEvent call as a name and bundle pair, so the test can check which tag
     * reached the host and with which extras.
     */
    class CheckoutHost : Fragment(), BundleEventListener {
        val events = mutableListOf<Pair<String?, Bundle?>>()
        override fun onLoadEvent(name: String?, bundle: Bundle?) { events += name to bundle }
    }

    @Test
    fun oneDialogPerErrorAndRetryReportsBackToTheCheckout() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = CheckoutHost()
        // commitNow attaches the host synchronously, so it is in the fragment manager before the
        // launcher is built with it.
        activity.supportFragmentManager.beginTransaction().add(host, "checkout").commitNow()
        val launcher = ErrorDialogLauncher(activity.supportFragmentManager, host)
        val arguments = launcher.createDialogArguments("Order already placed", "This basket is already an order.", "Try again")
            .apply { putBoolean("BUNDLE_IS_LOADING_INITIAL_DATA", true) }

        // The same tag is shown twice, and pending transactions are flushed after each call, so
        // the second call can find the first dialog by its tag and must add no other.
        launcher.showErrorDialog(ErrorTag.TAG_POTENTIAL_DUPLICATE, arguments)
        activity.supportFragmentManager.executePendingTransactions()
        launcher.showErrorDialog(ErrorTag.TAG_POTENTIAL_DUPLICATE, arguments)
        activity.supportFragmentManager.executePendingTransactions()
        // Idling the main looper runs the posted work, so the dialog's view exists before
        // requireView is called.
        shadowOf(Looper.getMainLooper()).idle()

        val dialogs = activity.supportFragmentManager.fragments.filterIsInstance<CustomerDetailsErrorDialog>()
        assertEquals(1, dialogs.size)
        val view = dialogs.single().requireView()
        assertEquals("Order already placed", view.findViewById<TextView>(R.id.title).text.toString())

        view.findViewById<TextView>(R.id.buttonPrimary).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The dialog is looked up by the tag's name, so after the click it must be gone from the
        // manager.
        assertNull(activity.supportFragmentManager.findFragmentByTag("TAG_POTENTIAL_DUPLICATE"))
        assertEquals(setOf("TAG_POTENTIAL_DUPLICATE"), host.events.map { it.first }.toSet())
        // The boolean added to the arguments must come back in the last bundle the host received.
        assertEquals(true, host.events.last().second!!.getBoolean("BUNDLE_IS_LOADING_INITIAL_DATA"))
    }
}
