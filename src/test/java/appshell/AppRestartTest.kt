/*
 * Checks the restart path. restartApplication on a new CacheProvider starts the restart screen by
 * its deep link. That screen, once created, starts ProcessPhoenix with the intents to relaunch.
 * rebirthFrom builds RestartActivity from a given intent and returns the intent list
 * ProcessPhoenix received. With the target extra, that list is just the target. With the extra
 * removed, it is a single splash intent with FLAG_ACTIVITY_CLEAR_TOP set.
 */
package appshell

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.checkout.di4.CacheProvider
import com.jakewharton.processphoenix.ProcessPhoenix
import com.renvalio.dalvetro.restart.RestartActivity
import host.LocalApplication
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

/** dispatcher://restart: the restart screen hands the next intent to ProcessPhoenix. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class AppRestartTest {
    /**
     * A getter, so the application is looked up on each use.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun endProcess() = LocalApplication.endProcess()

    @Test
    fun aRestartRelaunchesTheProcessIntoItsTargetOrElseTheSplash() {
        // A plain AppCompatActivity is enough as the host that restartApplication is given.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val target = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://global_home"))

        CacheProvider.newInstance().restartApplication(host, target)

        // The restart intent is taken from the application's shadow, not the host's.
        val restart = shadowOf(app).nextStartedActivity
        assertEquals("dispatcher://restart", restart.dataString)
        assertEquals(RestartActivity::class.java.name, app.packageManager.resolveActivity(restart, 0)!!.activityInfo.name)
        assertEquals(listOf("dispatcher://global_home"), rebirthFrom(restart).map { it.dataString })

        // A copy of the restart intent without EXTRA_TARGET; single asserts that exactly one
        // fallback intent is given.
        val splash = rebirthFrom(Intent(restart).apply { removeExtra("EXTRA_TARGET") }).single()
        assertEquals("dispatcher://splash", splash.dataString)
        // Masks the flags, so other flags may be set as well.
        assertTrue(splash.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }

    private fun rebirthFrom(restart: Intent): List<Intent> {
        // Only create runs, which is where the activity starts ProcessPhoenix.
        Robolectric.buildActivity(RestartActivity::class.java, restart).create()
        val phoenix = shadowOf(app).nextStartedActivity
        assertEquals(ProcessPhoenix::class.java.name, phoenix.component!!.className)
        // The relaunch intents are read from ProcessPhoenix's phoenix_restart_intents extra.
        return phoenix.getParcelableArrayListExtra<Intent>("phoenix_restart_intents")!!
    }
}
