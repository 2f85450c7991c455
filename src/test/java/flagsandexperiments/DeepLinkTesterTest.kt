/*
 * Opens the deep link tester from the debug settings and fires links from its list. The first test
 * follows the debug entry to the tester and checks that a row shows a scheme and host. The second
 * clicks a row, looks it up and reads the fired link back from the recorded intent. It then
 * filters to store links, where no activity handles the market link and an info dialog appears.
 * DeviceSpinner replaces the spinner shadow so that filter changes arrive as they would on a
 * device.
 */
package flagsandexperiments

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.AbsSpinner
import android.widget.TextView
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import app.checkout.di4.DebugDispatcher
import app.routes.DeepLinkType
import backend.BackendServer
import com.renvalio.app.deeplink_tester.BribeFenActivity
import com.renvalio.debug.R
import com.renvalio.debug.DebugActivity
import com.renvalio.debug.DebugFragment
import com.renvalio.test_uitools.deeplink_tester.R as TesterR
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAbsSpinner
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

// Its own sandbox (an instrumented package no other test names): in a sandbox shared with tests that
// made spinners before, Robolectric keeps giving new spinners the stock shadow, not DeviceSpinner.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class, shadows = [DeepLinkTesterTest.DeviceSpinner::class], instrumentedPackages = ["bribefen"])
class DeepLinkTesterTest {

    /** Spinners report a selection as a device does (only a change, after layout), not on every setSelection. */
    @Implements(AbsSpinner::class)
    class DeviceSpinner : ShadowAbsSpinner() {
        /**
         * The spinner this shadow is attached to, injected by Robolectric.
         */
        @RealObject lateinit var spinner: AbsSpinner
        /**
         * Forwards to the real AbsSpinner.setSelection through a Direct reflector, skipping the
         * stock shadow's override, so the framework's own selection handling decides when
         * listeners fire.
         */
        @Implementation override fun setSelection(position: Int) = reflector(Real::class.java, spinner).setSelection(position)
        /**
         * Direct marks the call as going to the real method rather than back into this shadow.
         */
        @ForType(AbsSpinner::class) interface Real { @Direct fun setSelection(position: Int) }
    }

    @After
    fun endProcess() = LocalApplication.endProcess()

    @Test
    fun theDebugEntryOpensTheTesterListingTheRegionsRestaurantLinks() {
        BackendServer.shared()
        val host = Robolectric.buildActivity(DebugActivity::class.java, DebugDispatcher().createDebugIntent(RuntimeEnvironment.getApplication())).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = host.supportFragmentManager.findFragmentById(R.id.container_content) as DebugFragment
        screen.findPreference<Preference>(host.getString(R.string.pref_debug_key_deeplinks_tester))!!.performClick()

        val intent = shadowOf(host).nextStartedActivity
        assertEquals("debug://deeplink-tester", intent.dataString)
        assertEquals(BribeFenActivity::class.java.name, intent.resolveActivity(host.packageManager).className)
        val tester = Robolectric.buildActivity(BribeFenActivity::class.java, intent).setup().get()

        val list = tester.findViewById<RecyclerView>(com.renvalio.test_uitools.deeplink_tester.R.id.deepLinkList)
        assertTrue(list.adapter!!.itemCount > 1)
        // Row 0 holds the controls (the filter spinner and the lookup button), so the first link
        // row is at position 1.
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        val schemaHost = row.findViewById<TextView>(com.renvalio.test_uitools.deeplink_tester.R.id.schemahost).text.toString()
        assertTrue(schemaHost, schemaHost.contains("://"))
    }

    @Test
    fun aChosenLinkIsFiredAndOneNothingOpensSaysSo() {
        BackendServer.shared()
        val tester = Robolectric.buildActivity(BribeFenActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("debug://deeplink-tester"))).setup().get()
        val list = tester.findViewById<RecyclerView>(TesterR.id.deepLinkList)
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        // Clicking a row puts its link into the header row's text; the lookup button then fires
        // it, and the header text is returned as the link.
        fun fire(position: Int): String {
            row(position).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            row(0).findViewById<View>(TesterR.id.lookupButton).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return row(0).findViewById<TextView>(TesterR.id.deepLinkText).text.toString()
        }

        val restaurantLink = fire(1)
        // Firing started an activity whose data is exactly the link shown in the header.
        assertEquals(restaurantLink, shadowOf(tester).nextStartedActivity.dataString)

        // The Play Store links only; on this device nothing opens the market one
        row(0).findViewById<Spinner>(TesterR.id.deeplinkFilterType).setSelection(DeepLinkType.PLAYSTORE.ordinal)
        shadowOf(Looper.getMainLooper()).idle()
        // After filtering, three items are left: the header row and two store links.
        assertEquals(3, list.adapter!!.itemCount)
        // The list is measured and laid out again at its current bounds so that the filtered rows
        // have view holders for row(1).
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        // With checkActivities(true), Robolectric requires an activity to exist for a started
        // intent, so the market link fails to start instead of being recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        assertEquals("market://details?id=com.example.orderfood.it", fire(1))
        // The failure to open shows the info dialog, found by its tag.
        assertNotNull(tester.supportFragmentManager.findFragmentByTag("INFO_DIALOG"))
    }
}
