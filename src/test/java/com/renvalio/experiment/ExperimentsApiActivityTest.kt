/*
 * Starts ExperimentsApiActivity and checks that its content container is a FrameLayout carrying
 * the expected resource id.
 */
package com.renvalio.experiment

import android.app.Application
import android.widget.FrameLayout
import com.renvalio.experiment.ui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExperimentsApiActivityTest {

    @Test
    fun showsItsLayoutFoundByTheFirstCommitsIds() {
        val activity = Robolectric.buildActivity(ExperimentsApiActivity::class.java).setup().get()

        val content = activity.findViewById<FrameLayout>(R.id.content)

        assertTrue(content is FrameLayout)
        // Compares against a fixed id number instead of R.id.content, so the check breaks if
        // resource ids are ever renumbered.
        assertEquals(0x7f0a02d8, content.id)
    }
}
