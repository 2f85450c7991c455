/*
 * Checks two platform hooks. An install referrer broadcast sent to the app's own package must end
 * up in the gaCampaign preferences. The mail-app chooser, built from the package manager, must go
 * from no intent to a chooser once mail apps are registered by installMailApp.
 */
package appshell

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import app.device.ManagerProviderFactory
import app.device.PackageManagerFactory
import backend.BackendServer
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class PlatformReceiversTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun endProcess() = LocalApplication.endProcess()

    @Test
    fun theInstallReferrerBroadcastReachesTheCampaignTracker() {
        BackendServer.shared()
        val broadcast = Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.packageName)
            .putExtra("referrer", "utm_source=example.com&utm_medium=web")

        // Idling the main looper runs the broadcast's receivers before the preferences are read.
        app.sendBroadcast(broadcast)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("utm_source=example.com&utm_medium=web",
            app.getSharedPreferences("gaCampaign", 0).getString("referrer", null))
    }

    @Test
    fun theMailChooserOpensTheLastMailAppAndOffersTheOthers() {
        val chooser = ManagerProviderFactory.provideManagerHelper(PackageManagerFactory.providePackageManager(app))
        // With no app answering mailto yet, no intent is made.
        assertNull(chooser.createShareIntent("Open mail"))

        listOf("com.example.inbox", "com.example.mail").forEach { installMailApp(it) }
        val intent = chooser.createShareIntent("Open mail")!!

        // With inbox registered before mail, the target is com.example.mail and inbox is offered
        // as the only other choice.
        assertEquals("com.example.mail", intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.component!!.packageName)
        assertEquals(listOf("com.example.inbox"),
            intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.map { (it as Intent).component!!.packageName })
    }

    /**
     * The mailto VIEW filter makes the app answer mail links, and the MAIN/LAUNCHER filter makes
     * it launchable; addActivityIfNotPresent leaves an existing entry in place.
     */
    private fun installMailApp(pkg: String) {
        val pm = shadowOf(app.packageManager)
        val activity = ComponentName(pkg, "$pkg.Main")
        pm.addActivityIfNotPresent(activity)
        pm.addIntentFilterForActivity(activity, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto")
        })
        pm.addIntentFilterForActivity(activity, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }
}
