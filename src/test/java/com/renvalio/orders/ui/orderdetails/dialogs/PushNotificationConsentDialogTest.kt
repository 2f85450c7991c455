/*
 * Opens the push-notification consent dialog three times, each in a fresh activity, and checks
 * that each answer reaches the listener. The answers are a positive click, a negative click and a
 * cancel. The shared `answers` list records callbacks in the order they arrive, so the final
 * assertion checks which callback ran and also the order the test triggered them.
 */
package com.renvalio.orders.ui.orderdetails.dialogs

import android.app.AlertDialog
import android.app.Application
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.renvalio.orders.R
import listeners.OrderConsentListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushNotificationConsentDialogTest {

    /**
     * One list serves every dialog in a test, because each show() passes this same listener;
     * entries follow the order of the clicks.
     */
    private val answers = mutableListOf<String>()
    private val listener = object : OrderConsentListener {
        override fun onConsentAccepted() { answers += "yes" }
        override fun onConsentDeclined() { answers += "no" }
        override fun onConsentCancelled() { answers += "cancelled" }
    }

    /**
     * A new activity on each call keeps the dialog as the only fragment in its manager, which
     * `single()` needs; otherwise it throws.
     */
    private fun show(): AlertDialog {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        PushNotificationConsentDialog.show(activity.supportFragmentManager, listener)
        // Idling runs the pending show work, so the fragment is attached before the lookup below.
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.fragments.single() as PushNotificationConsentDialog
        return fragment.dialog as AlertDialog
    }

    @Test
    fun theConsentQuestionReportsYesNoOrBackAndIgnoresTouchesOutside() {
        val dialog = show()
        assertEquals("Get order updates?", dialog.findViewById<TextView>(R.id.title).text)
        // With outside touches ignored, only the two buttons and a cancel can produce an answer.
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside)
        dialog.findViewById<Button>(R.id.button_positive).performClick()
        show().findViewById<Button>(R.id.button_negative).performClick()
        show().cancel()
        // Dialog.cancel posts its cancel message, so the looper is idled before the answers are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("yes", "no", "cancelled"), answers)
    }
}
