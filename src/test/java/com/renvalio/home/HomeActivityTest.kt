/*
 * Starts the app at its splash screen and waits for the first activity it launches. It checks that
 * this intent resolves to exactly one activity, HomeActivity, then builds Home from that same
 * intent. awaitNextActivity polls the application's started-activity queue while pumping the main
 * looper, because the launch may come after setup returns.
 */
package com.renvalio.home

import android.content.Intent
import android.os.Looper
import backend.BackendServer
import com.renvalio.splash.ui.SplashActivity
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The start reaches Home: the splash's dispatcher://global_home link opens HomeActivity with its home fragment. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class HomeActivityTest {

    @Before
    fun backend() {
        // Only makes sure the shared server is running before the app starts; the store is not
        // reset here.
        BackendServer.shared()
    }

    @After
    fun endProcess() = LocalApplication.endProcess()

    @Test
    fun theSplashOpensHomeWithItsHomeFragment() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val link = awaitNextActivity()

        val resolved = RuntimeEnvironment.getApplication().packageManager.queryIntentActivities(link, 0)
        // single() fails if the link resolves to no activity or to several.
        assertEquals(HomeActivity::class.java.name, resolved.single().activityInfo.name)
        val home = Robolectric.buildActivity(HomeActivity::class.java, link).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The home fragment must exist under its tag and have built its view.
        assertNotNull(home.supportFragmentManager.findFragmentByTag(HomeFragment.TAG)?.view)
    }

    private fun awaitNextActivity(): Intent {
        // A 10 s wall-clock deadline; each round advances the looper by 100 ms before checking the
        // queue.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("the splash opened nothing")
    }
}
