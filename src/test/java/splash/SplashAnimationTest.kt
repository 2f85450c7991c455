/*
 * Exercises SplashAnimation on bare LottieAnimationViews. playIntro returns a holder whose value
 * reports whether the intro is running, and the same holder is stored in the view's tag.
 * playRevealAnimation changes the view only when the launch extras carry the reveal flag. The
 * second test sets the system animator duration scale to zero first, after which playIntro reports
 * that the intro is not running and leaves the tag unset.
 */
package splash

import android.app.Application
import android.os.Bundle
import android.provider.Settings
import android.view.View
import app.config.Country
import com.airbnb.lottie.LottieAnimationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashAnimationTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun introPlaysOncePerViewAndReportsItIsRunning() {
        val view = LottieAnimationView(context)
        val animation = SplashAnimation(Country.UK)

        val running = animation.playIntro(view)

        assertEquals(true, running.value)
        assertSame(running, view.tag)
        // A second call on the same view returns the holder already in its tag.
        assertSame(running, animation.playIntro(view))
    }

    @Test
    fun introCountsAsFinishedWhenSystemAnimationsAreOff() {
        // An animator duration scale of zero is the system setting for animations off.
        Settings.Global.putFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val view = LottieAnimationView(context)

        val running = SplashAnimation(Country.AU).playIntro(view)

        assertEquals(false, running.value)
        assertNull(view.tag)
    }

    @Test
    fun revealPlaysOnlyWhenTheLaunchExtrasAskForIt() {
        val view = LottieAnimationView(context).apply { visibility = View.INVISIBLE }
        val animation = SplashAnimation(Country.NZ)

        // A null bundle and an empty bundle must both leave the view invisible.
        animation.playRevealAnimation(view, null)
        animation.playRevealAnimation(view, Bundle())
        assertEquals(View.INVISIBLE, view.visibility)

        animation.playRevealAnimation(view, Bundle().apply {
            putBoolean("com.renvalio.app.extras.PLAY_REVEAL_ANIMATION", true)
        })
        assertEquals(View.VISIBLE, view.visibility)
    }
}
