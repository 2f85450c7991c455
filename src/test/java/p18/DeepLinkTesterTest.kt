package p18

import android.os.Bundle
import android.widget.AbsSpinner
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import app.debug.preference.BribeFenPreference
import backend.BackendServer
import com.renvalio.app.deeplink_tester.BribeFenActivity
import com.renvalio.debug.R
import com.renvalio.experiment.ExperimentsApiActivity
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAbsSpinner
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class, shadows = [DeepLinkTesterTest.DeviceSpinner::class])
class DeepLinkTesterTest {

    /** Spinners report a selection as a device does (only a change, after layout), not on every setSelection. */
    @Implements(AbsSpinner::class)
    class DeviceSpinner : ShadowAbsSpinner() {
        @RealObject lateinit var spinner: AbsSpinner
        @Implementation override fun setSelection(position: Int) = reflector(Real::class.java, spinner).setSelection(position)
        @ForType(AbsSpinner::class) interface Real { @Direct fun setSelection(position: Int) }
    }

    class Screen : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) = addPreferencesFromResource(R.xml.debug_preferences)
    }

    @After
    fun endProcess() = LocalApplication.endProcess()

    @Test
    fun theDebugEntryOpensTheTesterListingTheRegionsRestaurantLinks() {
        BackendServer.shared()
        val host = Robolectric.buildActivity(ExperimentsApiActivity::class.java).setup().get()
        val screen = Screen().also { host.supportFragmentManager.beginTransaction().add(it, "debug").commitNow() }
        val entry = BribeFenPreference(screen).apply { bind() }
        screen.findPreference<Preference>(entry.preferenceKeyString)!!.performClick()

        val intent = shadowOf(host).nextStartedActivity
        assertEquals("debug://deeplink-tester", intent.dataString)
        assertEquals(BribeFenActivity::class.java.name, intent.resolveActivity(host.packageManager).className)
        val tester = Robolectric.buildActivity(BribeFenActivity::class.java, intent).setup().get()

        val list = tester.findViewById<RecyclerView>(com.renvalio.test_uitools.deeplink_tester.R.id.deepLinkList)
        assertTrue(list.adapter!!.itemCount > 1)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        val schemaHost = row.findViewById<TextView>(com.renvalio.test_uitools.deeplink_tester.R.id.schemahost).text.toString()
        assertTrue(schemaHost, schemaHost.contains("://"))
    }
}
