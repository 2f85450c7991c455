package p15

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.checkout.di4.DalveTroDispatcher
import app.prefs.AppPreferences
import com.renvalio.dalvetro.R
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

// Drawer → Country (dispatcher://country-switcher; the LOCAL app starts in Italy) → Spain → the confirmation sheet → restart.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class CountrySwitchTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun end() = LocalApplication.endProcess()

    private fun start(intent: Intent): Activity {
        val name = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
    }

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun pickingACountryAsksToConfirmAndConfirmingSwitchesToIt() {
        val switcher = start(DalveTroDispatcher().createSwitchIntent(app))
        val list = switcher.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { list.childCount > 0 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.textView_country).text == "España" }.performClick()
        idleUntil { shadowOf(switcher).peekNextStartedActivity() != null }

        val confirm = start(shadowOf(switcher).nextStartedActivity)
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals("The app will restart in España. You will be logged out.", sheet.findViewById<TextView>(R.id.body).text.toString())
        sheet.findViewById<Button>(R.id.acceptCountryChange).performClick()
        val prefs = AppPreferences.getInstance(app)
        idleUntil { prefs.countryCode == "ES" }

        assertEquals("ES", prefs.countryCode)
        assertEquals("dispatcher://restart", shadowOf(confirm).nextStartedActivity.data.toString())
    }
}
