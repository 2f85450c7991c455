package statusandfeedback

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import app.di5.AppComponent as AC
import app.prefs.AppPreferences
import backend.BackendServer
import com.google.gson.JsonParser
import com.renvalio.appsupport.R
import com.renvalio.appsupport.version.ui.UnsupportedAndroidVersionActivity
import com.renvalio.splash.ui.SplashActivity
import host.LocalApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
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

// An Australian install on this Android version: the service-information file that the app-status
// check reads from the stand-in backend (service-information-en_AU.json, here a user's copy of the data)
// needs a newer Android for the forced upgrade, so a resumed screen opens the unsupported-version dialog.
@RunWith(RobolectricTestRunner::class)
@Config(application = UnsupportedAndroidVersionTest.AustralianInstall::class)
class UnsupportedAndroidVersionTest {

    /** The app as an Australian user starts it; the served configuration names the stand-in as the status files' server. */
    class AustralianInstall : LocalApplication() {
        override fun onCreate() {
            AppPreferences.getInstance(this).edit().setCountryCode("AU").commit()
            BackendServer.shared().store().locked {
                it.getAsJsonObject("serviceInformation").add("service-information-en_AU.json", JsonParser.parseString(
                    """{"minimumSDKVersion": "36", "minimumSupportedVersion": "100", "minimumRecommendedVersion": "200", "offlineStatuses": []}"""))
            }
            super.onCreate()
        }
    }

    @After
    fun endProcess() {
        BackendServer.shared().store().reset()
        LocalApplication.endProcess()
    }

    @Test
    fun aResumedScreenOpensTheUnsupportedVersionDialogWhoseButtonOpensTheWebsiteAndClosesTheApp() {
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        runBlocking { withTimeout(20_000) { AC.get().experimentManager.observeInitialised().first { it } } }
        for (i in 0 until 300) if (AC.get().remoteConfig.getString("staging_url") != null) break else shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        while (shadowOf(app).nextStartedActivity != null) Unit

        // The user leaves the app and comes back: the status check runs on the resume
        splash.pause().resume()
        val intent = awaitStarted(UnsupportedAndroidVersionActivity::class.java.name)
        val screen = Robolectric.buildActivity(UnsupportedAndroidVersionActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = screen.supportFragmentManager.fragments.single().requireView()
        assertEquals(screen.getString(R.string.dialog_title_kill), dialog.findViewById<TextView>(com.renvalio.widget.R.id.title).text.toString())
        assertEquals(screen.getString(R.string.dialog_message_kill), dialog.findViewById<TextView>(com.renvalio.widget.R.id.body).text.toString())
        dialog.findViewById<Button>(com.renvalio.widget.R.id.buttonPrimary).performClick()

        val website = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, website.action)
        assertTrue(website.dataString, website.dataString!!.startsWith(AC.get().appConfiguration.websiteUrl))
        assertEquals("forced_upgrade", website.data!!.getQueryParameter("utm_campaign"))
        // Closing the dialog finishes the app's screens of this task
        assertTrue(screen.isFinishing)
    }

    private fun awaitStarted(className: String): Intent {
        val app = RuntimeEnvironment.getApplication()
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            while (true) {
                val next = shadowOf(app).nextStartedActivity ?: break
                if (next.component?.className == className) return next
            }
            Thread.sleep(20)
        }
        throw AssertionError("the status check opened no $className")
    }
}
