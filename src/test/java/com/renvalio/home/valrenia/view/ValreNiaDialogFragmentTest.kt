/*
 * Shows the recent-order feedback dialog in a bare AppCompatActivity and steps through its
 * question screens, checking the text shown and the analytics events logged. show() builds a view
 * model around an event logger whose dispatchers are Unconfined, so logging starts on the calling
 * thread. It also sets the fragment's factory and image loader before showing. A screen is
 * identified by the displayed children of the outer and inner view flippers, and the main looper
 * is drained after each click before any assertion.
 */
package com.renvalio.home.valrenia.view

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent
import app.coroutines.DispatcherProvider
import app.feedback.recentorder.ValreNiaEventLogger
import com.renvalio.home.R
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import valrenia.viewmodel.ValreNiaViewModel
import kotlin.coroutines.CoroutineContext

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ValreNiaDialogFragmentTest {

    /**
     * Collects every event passed to the consumer from all dialogs shown in one test. JUnit makes
     * a new test instance per method, so each test starts with an empty list.
     */
    private val events = mutableListOf<AnalyticsEvent>()

    /**
     * Event labels in arrival order, or null for an event without an eventLabel entry.
     */
    private val labels get() = events.map { it.data["eventLabel"] }

    /**
     * days is how long ago the order was placed: 2 renders as "Ordered 2 days ago" and 0 as
     * "Ordered today".
     */
    private fun show(customerName: String = "Sam", days: Long = 2): ValreNiaDialogFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val logger = ValreNiaEventLogger(EventConsumer { events += it }, object : DispatcherProvider {
            override val io: CoroutineContext = Dispatchers.Unconfined
            override val default: CoroutineContext = Dispatchers.Unconfined
        })
        val dialog = ValreNiaDialogFragment.newInstance("order-1", "10001", "Bella Napoli", "", customerName, days)
        // Whatever class is requested, this returns the feedback view model built around the
        // shared logger. The unchecked cast lets one factory satisfy the generic signature.
        dialog.viewModelFactory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ValreNiaViewModel(logger) as T
        }
        dialog.picasso = Picasso.Builder(activity).build()
        dialog.show(activity.supportFragmentManager, ValreNiaDialogFragment.TAG)
        // Runs the show transaction at once, so requireView() has a view when the dialog is
        // returned.
        activity.supportFragmentManager.executePendingTransactions()
        idle()
        return dialog
    }

    /**
     * Runs the main-looper tasks that are already due, without moving the simulated clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun ValreNiaDialogFragment.click(id: Int) {
        requireView().findViewById<View>(id).performClick()
        idle()
    }

    private fun ValreNiaDialogFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /**
     * Returns a pair of outer and inner flipper positions. In these tests, 1 to 0 is the first
     * question, 1 to 1 the follow-up and 2 to 0 the thanks screen.
     */
    private fun ValreNiaDialogFragment.screen() = requireView().findViewById<ViewFlipper>(R.id.dialogViewFlipper).displayedChild to
        requireView().findViewById<ViewFlipper>(R.id.questionLayoutViewFlipper).displayedChild

    @Test
    fun lateOrderIsAskedHowLateThenThanksLogsEachStepAndClosesItself() {
        val dialog = show()

        assertEquals(1 to 0, dialog.screen())
        assertEquals("Hi Sam, how was the delivery time of your order?", dialog.text(R.id.firstQuestionLabel))
        assertEquals("Bella Napoli", dialog.text(R.id.restaurantName))
        assertEquals("Ordered 2 days ago", dialog.text(R.id.orderDate))

        dialog.click(R.id.lateButton)
        assertEquals(1 to 1, dialog.screen())
        assertEquals("How late was your order?", dialog.text(R.id.secondQuestionLabel))

        dialog.click(R.id.mediumDeliveryTimeDifferenceButton)
        assertEquals(2 to 0, dialog.screen())

        // The close waits two seconds on the coroutine default delay, which runs on real time.
        Thread.sleep(2300)
        // Runs the close that the elapsed delay has posted to the main looper. isAdded is false
        // once the dialog has been dismissed.
        idle()
        assertFalse(dialog.isAdded)
        assertEquals(
            listOf("view_dialog", "click_late", "click_10_to_20_minutes", "success", "click_close"),
            labels
        )
        // Every event carries the first newInstance argument under
        // transactionData_newTransactionId and the second under trData_trId.
        assertTrue(events.all { it.data["transactionData_newTransactionId"] == "order-1" && it.data["trData_trId"] == "10001" })
    }

    @Test
    fun onTimeGoesStraightToThanksAndEarlyAsksHowEarly() {
        val onTime = show()
        onTime.click(R.id.onTimeButton)
        assertEquals(2 to 0, onTime.screen())
        // Checked before the second dialog is shown, because events accumulates across both
        // dialogs.
        assertEquals(listOf("view_dialog", "click_on_time", "success"), labels)

        val early = show()
        early.click(R.id.earlyButton)
        assertEquals(1 to 1, early.screen())
        assertEquals("How early was your order?", early.text(R.id.secondQuestionLabel))
    }

    @Test
    fun cantRememberClosesAtOnceAndLogsTheClose() {
        val dialog = show()

        // No sleep is needed here, unlike the late path, because this close happens within the
        // click's idle.
        dialog.click(R.id.cantRememberLabelFirstQuestion)

        assertFalse(dialog.isAdded)
        assertEquals(listOf("view_dialog", "click_close"), labels)
    }

    @Test
    fun blankNameAndSameDayOrderUseTheirOwnWording() {
        // A whitespace-only name counts as blank: the greeting drops the name and starts with a
        // capital letter.
        val dialog = show(customerName = "  ", days = 0)

        assertEquals("How was the delivery time of your order?", dialog.text(R.id.firstQuestionLabel))
        assertEquals("Ordered today", dialog.text(R.id.orderDate))
    }
}
