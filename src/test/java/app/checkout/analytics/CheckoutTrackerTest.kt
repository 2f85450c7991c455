/*
 * Checks, through a recording EventConsumer, that CheckoutTracker turns checkout calls into
 * AnalyticsEvent objects. A checkout start gives a "Checkout" event followed by a "Form" start
 * event. A note is reduced to whether one exists, and a form error carries its description and
 * changed fields. The tracker and the FormEventTracker it wraps share one consumer, so a single
 * list shows the combined order of their events.
 */
package app.checkout.analytics

import android.app.Application
import app.analytics4.EventConsumer
import app.checkout.model.PaymentMethod
import app.clock.AnalyticsEvent
import app.quavovio.FormEventTracker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckoutTrackerTest {
    /**
     * Events from both trackers land here in the order they are sent; JUnit builds a new instance
     * for each test method, so every test starts with an empty list.
     */
    private val events = mutableListOf<AnalyticsEvent>()
    private val consumer = EventConsumer { events += it }
    private val tracker = CheckoutTracker(consumer, FormEventTracker(consumer))

    @Test
    fun checkoutStartSendsTheBasketAndItsPaymentMethodsThenStartsTheForm() {
        // The two payment methods are expected to be joined as "GooglePay|PayPal", in list order;
        // the PayPal argument "t" is not checked.
        tracker.logCheckoutStarted(listOf(PaymentMethod.GooglePay, PaymentMethod.PayPal("t")), 10001L, 20.99, "basket-7", setOf("name"))

        // Destructuring takes only the first two events, so the test checks that checkout comes
        // before form but not that nothing follows.
        val (checkout, form) = events
        assertEquals("Checkout", checkout.type)
        assertEquals("GooglePay|PayPal", checkout.data["payment_methods"])
        assertEquals("basket-7", checkout.data["basket_id"])
        assertEquals("Form", form.type)
        assertEquals("checkout", form.data["form_name"])
        assertEquals("start", form.data["form_action"])
    }

    @Test
    fun noteTextIsNeverSentOnlyWhetherThereIsOne() {
        // Text, an empty string and null are expected to map to "With note", "Without note" and
        // "Without note"; the note text itself never reaches eventExtra.
        tracker.logCheckoutNote("Ring the bell")
        tracker.logCheckoutNote("")
        tracker.logCheckoutNote(null)

        assertEquals(listOf("With note", "Without note", "Without note"), events.map { it.data["eventExtra"] })
    }

    @Test
    fun formErrorCarriesItsDescriptionAndTheFieldsTouched() {
        tracker.logFormError("Phone number missing", setOf("name"), setOf("phone"))

        // single() fails unless the error produced exactly one event.
        val error = events.single()
        assertEquals("error", error.data["form_action"])
        assertEquals("Phone number missing", error.data["form_error"])
        // Only the changed set (phone) appears in form_changes; the touched set containing "name"
        // is not checked here.
        assertEquals("phone", error.data["form_changes"])
    }
}
