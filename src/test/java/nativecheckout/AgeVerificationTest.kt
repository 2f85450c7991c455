/*
 * Drives the checkout's customer-details screen under Robolectric against the BackendServer. Each
 * test resets the store, signs Ada in with a saved London address, creates a basket over HTTP
 * holding an alcoholic line, and opens CustomerDetailsActivity with dispatcher data for that
 * basket, then fills the phone and note and pays. The age-verification fragment then replaces the
 * form. One test keeps the default year and follows the error dialog back to the menu; the other
 * picks a year thirty back and checks that the form returns with the date stored on the basket.
 */
package nativecheckout

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import app.di5.AppComponent
import app.order.OrderType
import auth.Credentials
import backend.BackendServer
import backend.IntlConsumerAddressHandler
import backend.Store
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.renvalio.checkout.ui.R
import com.renvalio.checkout.ui.customerdetails.view.AgeVerificationFragment
import com.renvalio.checkout.ui.customerdetails.view.CustomerDetailsActivity
import com.renvalio.checkout.ui.customerdetails.view.errors.ErrorTag
import com.renvalio.menu.model.CheckoutDispatcherData
import host.LocalApplication
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
import org.robolectric.shadows.ShadowDialog

// The checkout's age check: a basket with an age-restricted line asks for a date of birth before the order.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class AgeVerificationTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun end() = LocalApplication.endProcess()

    /** A delivery basket at the burger bar with two cheeseburgers and a craft lager (alcohol). */
    private fun basket(): String {
        // Products are named by id with quantities (2 + 1 = 3 lines, matching basketItemCount
        // below); the server's answer carries the new BasketId.
        val body = """{"RestaurantSeoName":"clerkenwell-burger-co","ServiceType":"delivery","Products":[{"ProductId":"i-10005-1","Quantity":2},{"ProductId":"i-10005-3","Quantity":1}]}"""
        val request = Request.Builder().url(BackendServer.shared().baseUrl() + "basket")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        // The call is synchronous, so the basket exists before the screen opens; use closes the
        // response, and a missing body throws at !!.
        return OkHttpClient().newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject.get("BasketId").asString }
    }

    /**
     * createAccount suspends, so runBlocking waits for the account before the address is attached
     * to it.
     */
    private fun signInAda(store: Store) {
        runBlocking {
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
        }
        // Index 0 is Ada's account only because the store was reset just before and she is the
        // sole account created.
        IntlConsumerAddressHandler.addAddress(store, store.collection("accounts")[0].asJsonObject["id"].asString, JsonObject().apply {
            addProperty("AddressName", "Home"); addProperty("Line1", "1 Upper Street")
            addProperty("City", "London"); addProperty("ZipCode", "N1 9GU")
        })
    }

    /**
     * Pumps the main looper between polls so posted UI work and server answers run; gives up after
     * 30 s and checks done once more, so a condition met on the last pass still counts. Callers
     * assert the result.
     */
    private fun until(done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return done()
    }

    /**
     * Depth-first search that returns the view itself if it is an EditText, else the first one
     * among its descendants; the form's ids name wrappers around the input.
     */
    private fun View.editText(): EditText? = this as? EditText
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).editText() } }

    /**
     * Hidden views are included, so a dialog's text is found whether or not it has been laid out.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Opens customer details as the basket's checkout does and pays by cash or card. */
    private fun payForRestrictedBasket(): CustomerDetailsActivity {
        // Resetting here rather than in a @Before gives each test an empty store before Ada and
        // the basket are made.
        val store = BackendServer.shared().store().apply { reset() }
        signInAda(store)
        // The totals agree with one another: a subtotal of 21.5 plus a delivery charge of 2.5
        // gives the basket total of 24.0.
        val data = CheckoutDispatcherData(
            basketId = basket(), restaurantAddress = "12 St John Street", restaurantPostcode = "EC1V 4JJ",
            restaurantCity = "London", restaurantPhoneNumber = "", restaurantName = "Clerkenwell Burger Co",
            restaurantSeoName = "clerkenwell-burger-co", basketRestaurantId = 10005L, basketItemCount = 3,
            basketTotal = 24.0, basketSubTotal = 21.5, basketTotalTipAmount = 0.0, deliveryCharge = 2.5,
            basketDiscount = 0.0, serviceType = OrderType.DELIVERY, menuId = "10005", hasMenuOpenedFromReferralCampaign = false
        )
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://checkout-customer-details"))
            .setPackage(app.packageName).putExtra(CustomerDetailsActivity.EXTRA_DISPATCHER_PARAMS, data)
        val activity = Robolectric.buildActivity(CustomerDetailsActivity::class.java, intent).setup().get()
        // Typing before the form content is shown would hit fields that are not yet bound.
        assertTrue(until { activity.findViewById<View>(R.id.customer_details_form_container_content)?.visibility == View.VISIBLE })
        activity.findViewById<View>(R.id.customer_details_form_phone).editText()!!.setText("020 7946 0000")
        activity.findViewById<View>(R.id.customer_details_form_leave_note).editText()!!.setText("Ring the bell")
        activity.findViewById<View>(R.id.customer_details_button_pay_with_cash_card).performClick()
        return activity
    }

    /**
     * Only a resumed fragment with a view counts, so a step that is being removed reads as absent.
     */
    private fun CustomerDetailsActivity.ageStep() =
        supportFragmentManager.findFragmentByTag(AgeVerificationFragment::class.java.simpleName)?.takeIf { it.isResumed && it.view != null }

    @Test
    fun anUnderAgeDateOfBirthSendsTheCustomerBackToTheMenu() {
        val activity = payForRestrictedBasket()
        // The server asks for the date of birth: the age step replaces the form and no order is made.
        assertTrue(until { activity.ageStep() != null })
        assertEquals("Age check", activity.supportActionBar!!.subtitle)
        assertTrue(BackendServer.shared().store().collection("orders").isEmpty)

        // The step starts on 1 January of this year: under 18.
        val step = activity.ageStep()!!.requireView()
        // The default year is the adapter's last entry.
        assertEquals(step.findViewById<Spinner>(R.id.checkout_age_verification_dob_year_dropdown).adapter.count - 1, step.findViewById<Spinner>(R.id.checkout_age_verification_dob_year_dropdown).selectedItemPosition)
        step.findViewById<View>(R.id.checkout_age_verification_continue_button).performClick()
        // The error is a dialog fragment tagged with the enum's name; waiting for it to be added
        // comes before reading the latest dialog.
        assertTrue(until { activity.supportFragmentManager.findFragmentByTag(ErrorTag.TAG_AGE_VERIFICATION_ERROR.name)?.isAdded == true })
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(texts(dialog).toString(), "You must be 18 or over to buy age-restricted items. Please remove them from your basket to continue." in texts(dialog))

        dialog.findViewById<View>(com.renvalio.piewidgets.R.id.buttonPrimary).performClick()
        assertTrue(until { shadowOf(activity).peekNextStartedActivity() != null })
        // The menu of the basket's restaurant over the search results (the latest start comes first).
        val menu = shadowOf(activity).nextStartedActivity.data!!
        assertEquals("menu" to "clerkenwell-burger-co", menu.host to menu.getQueryParameter("restaurantSeoName"))
        assertEquals("serp", shadowOf(activity).nextStartedActivity.data?.host)
        assertTrue(shadowOf(activity).nextStartedActivity == null)
    }

    @Test
    fun anAdultDateOfBirthReturnsToTheForm() {
        val activity = payForRestrictedBasket()
        assertTrue(until { activity.ageStep() != null })
        val step = activity.ageStep()!!.requireView()
        val years = step.findViewById<Spinner>(R.id.checkout_age_verification_dob_year_dropdown)
        // Steps thirty entries back from the last year; with the day left at 1 January, the
        // assertion below expects the current year minus 30.
        years.setSelection(years.adapter.count - 1 - 30)
        step.findViewById<View>(R.id.checkout_age_verification_continue_button).performClick()

        assertTrue(until { activity.ageStep() == null && activity.findViewById<View>(R.id.customer_details_form_container_content)?.visibility == View.VISIBLE })
        // single() fails if the checkout made more than one basket; the date of birth is read from
        // the customer that the server stored under checkout.
        val customer = BackendServer.shared().store().collection("baskets").single().asJsonObject.getAsJsonObject("checkout").getAsJsonObject("customer")
        assertTrue(customer.toString(), customer["dateOfBirth"].asString.startsWith("${java.time.Year.now().value - 30}-01-01"))
    }
}
