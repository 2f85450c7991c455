package p14

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import backend.BackendServer
import com.google.android.material.appbar.AppBarLayout
import com.renvalio.offers.R
import com.renvalio.offers.ui.TelleNiaActivity
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

// The stamp cards screen as Offers opens it: dispatcher://offers-stamps.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class StampCardsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = BackendServer.shared().store().reset()

    @After
    fun end() = LocalApplication.endProcess()

    @Test
    fun signedOutUsersAreAskedToLogInOnTheStampsTab() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://offers-stamps")).setPackage(app.packageName)
        assertEquals(TelleNiaActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(TelleNiaActivity::class.java, intent).setup().get()
        var offsets = 0
        activity.findViewById<AppBarLayout>(R.id.appbar_layout).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, _ -> offsets++ })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        println("P14-OFFSETS in 2s: $offsets")

        assertEquals(true, activity.findViewById<View>(R.id.scaffold_login_button)?.isShown)
    }
}
