/*
 * Shows PostCodeEmptyDialog with the postcode layout over a plain FragmentActivity. A host
 * fragment set as the dialog's target records every onEventEnded call along with its
 * BUNDLE_POSTCODE_RESULT string. A short postcode must leave an error on the field and report
 * nothing. A full one must be reported once, upper-cased, under the dialog's tag, and the dialog
 * must close while the host stays.
 */
package com.renvalio.menu.ui.widget

import android.app.Application
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.renvalio.menu.R
import com.renvalio.widget.BundleEventListener
import com.renvalio.widget.RenvaLioDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PostCodeEmptyDialogTest {

    /**
     * Records the event name and the postcode string; a null bundle is recorded with a null
     * postcode.
     */
    class Host : Fragment(), BundleEventListener {
        val ended = mutableListOf<Pair<String?, String?>>()
        override fun onEventEnded(eventName: String?, bundle: Bundle?) {
            ended += eventName to bundle?.getString("BUNDLE_POSTCODE_RESULT")
        }
    }

    @Test
    fun aShortPostcodeIsRefusedInPlaceAndAFullOneGoesToTheMenuUpperCased() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = Host()
        activity.supportFragmentManager.beginTransaction().add(host, "menu").commitNow()
        val dialog = PostCodeEmptyDialog.newInstance(
            RenvaLioDialog.createArguments(
                activity.getString(R.string.no_postcode_dialog_title), activity.getString(R.string.no_postcode_dialog_body),
                activity.getString(R.string.no_postcode_dialog_cta_primary), customView = R.layout.layout_postcode_custom_view
            )
        )
        // The dialog reports to its target fragment, so the deprecated setter is used to point it
        // at the host.
        @Suppress("DEPRECATION")
        dialog.setTargetFragment(host, 0)
        dialog.show(activity.supportFragmentManager, "postcode_empty_dialog")
        // The dialog's view is created while the looper idles, so requireView works only after
        // this.
        ShadowLooper.idleMainLooper()

        val view = dialog.requireView()
        val input = view.findViewById<EditText>(R.id.postcodeEditText)
        val showMenu = view.findViewById<Button>(com.renvalio.widget.R.id.buttonPrimary)
        input.setText("SW1")
        showMenu.performClick()
        // SW1 is refused in place: the field shows the validation error and no event reaches the
        // host.
        assertEquals(activity.getString(R.string.no_postcode_dialog_validation), input.error)
        assertTrue(host.ended.isEmpty())

        input.setText("ec4m7rf")
        showMenu.performClick()
        ShadowLooper.idleMainLooper()
        // ec4m7rf is reported as EC4M7RF, upper-cased with no space added, under the tag the
        // dialog was shown with.
        assertEquals(listOf<Pair<String?, String?>>("postcode_empty_dialog" to "EC4M7RF"), host.ended)
        assertNull(activity.supportFragmentManager.findFragmentByTag("postcode_empty_dialog"))
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("menu"))
    }
}
