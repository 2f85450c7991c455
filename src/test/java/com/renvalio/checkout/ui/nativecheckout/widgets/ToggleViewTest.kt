/*
 * Checks ToggleView under Robolectric: each click moves the highlight to the other side and
 * reports the newly chosen ToggleState, while setToggle moves the highlight without reporting. The
 * test sets the texts and a listener first. It then finds which side is highlighted by comparing
 * each TextView's current text colour with the link colour.
 */
package com.renvalio.checkout.ui.nativecheckout.widgets

import android.app.Application
import android.view.ContextThemeWrapper
import app.checkout.widget.CheckoutWidgetListener
import com.renvalio.checkout.ui.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import android.widget.TextView

/** Checkout's delivery/collection switch: clicks flip and report the new side, setToggle is silent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ToggleViewTest {
    /**
     * Wraps the application in Theme_Jet so that the view inflates under the theme that the
     * asserted link colour is taken from.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.privomex.style.R.style.Theme_Jet)

    @Test
    fun clicksFlipTheSideAndHighlightItWhileSetToggleDoesNotReport() {
        val toggle = ToggleView(context, null)
        // Collects every ToggleState the listener receives, in order, so that the count later
        // shows whether setToggle reported anything.
        val events = mutableListOf<ToggleState>()
        toggle.setTexts("Delivery", "Collection")
        toggle.setOnSwitchListener(object : CheckoutWidgetListener {
            override fun onWidgetEvent(event: ToggleState) { events += event }
        })
        val first = toggle.findViewById<TextView>(R.id.firstTextView)
        val second = toggle.findViewById<TextView>(R.id.secondTextView)
        val link = android.graphics.Color.parseColor("#FF3F75C6") // the design theme's link colour

        toggle.performClick()
        assertEquals(link, second.currentTextColor)
        toggle.performClick()
        assertEquals(listOf(ToggleState.SECOND, ToggleState.FIRST), events)
        assertEquals(link, first.currentTextColor)

        // setToggle(SECOND) runs after the second click left FIRST chosen, so the highlight must
        // move even though no event is added.
        toggle.setToggle(ToggleState.SECOND)
        assertEquals(link, second.currentTextColor)
        // The count stays at the two click events, so setToggle did not call the listener.
        assertEquals(2, events.size)
        // the next click goes back to the first side
        toggle.performClick()
        // FIRST after setToggle(SECOND) shows that setToggle also updates the state a click flips
        // from, not only the colour.
        assertEquals(ToggleState.FIRST, events.last())
    }
}
