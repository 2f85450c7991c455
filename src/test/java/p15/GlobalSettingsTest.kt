package p15

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.settings.R
import com.renvalio.settings.ui.activity.GlobalSettingsActivity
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

// The non-UK Settings screen, opened as the drawer opens it (dispatcher://settings-ui), logged out.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class GlobalSettingsTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun end() = LocalApplication.endProcess()

    @Test
    fun loggedOutUserSeesOnlyGeneralAndLegal() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://settings-ui")).setPackage(app.packageName)
        assertEquals(GlobalSettingsActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(GlobalSettingsActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewSettings)
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.childCount > 0) break
            Thread.sleep(20)
        }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val texts = (0 until list.childCount).map { list.getChildAt(it) }
            .map { (it.findViewById<TextView>(R.id.textViewCategory) ?: it.findViewById(R.id.textViewItem)).text.toString() }
        assertEquals(listOf("General", "Legal"), texts)
    }
}
