/*
 * Tests the address book screen under Robolectric, opened by the intent checkout builds and backed
 * by the in-process fake backend. openSignedIn resets the store, registers Ada, saves one address
 * for her on the server and then starts the activity. The tests click a row or the add button and
 * check the result the activity hands back; awaitRows polls the main looper while the list loads.
 */
package accountaddresses

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import addressbook.intent.AddressBookDestination
import app.di5.AppComponent
import auth.Credentials
import backend.BackendServer
import backend.IntlConsumerAddressHandler
import com.google.gson.JsonObject
import com.renvalio.addressbook.ui.R
import com.renvalio.addressbook.ui.addressbook.activity.AddressBookActivity
import com.renvalio.navigation.destinations.addressbook.AddressDestination
import host.LocalApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The address book as checkout opens it (dispatcher://global-addressbook, return on select), signed in.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class AddressBookScreenTest {
    /**
     * The shared backend store, reset by openSignedIn.
     */
    private val store = BackendServer.shared().store()
    /**
     * The extra that carries an address, both in the book's own result and in the results the
     * tests feed to it.
     */
    private val extra = "com.renvalio.app.IntentCreator.EXTRA_ADDRESS"
    private lateinit var activity: AddressBookActivity
    /**
     * Looked up again on every read, so it always follows the current activity.
     */
    private val list get() = activity.findViewById<RecyclerView>(R.ViewIds.recyclerView)

    @After
    fun end() = LocalApplication.endProcess()

    /**
     * Writes an address straight into the first account's record on the server; the book then
     * loads it from there.
     */
    private fun save(line1: String, zip: String) = IntlConsumerAddressHandler.addAddress(
        store, store.collection("accounts")[0].asJsonObject["id"].asString, JsonObject().apply {
            addProperty("AddressName", "Home"); addProperty("Line1", line1)
            addProperty("City", "Rome"); addProperty("ZipCode", zip)
        })

    /**
     * Waits up to 100 × 50 ms until at least count rows are shown. It does not fail on its own.
     */
    private fun awaitRows(count: Int) =
        repeat(100) { if (list.childCount < count) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }

    private fun openSignedIn() {
        store.reset()
        runBlocking {
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
        }
        save("1 High St", "00184")
        val app = RuntimeEnvironment.getApplication()
        // Built by the same destination class checkout uses, with a bare activity as the context.
        val intent = AddressBookDestination(true, false, null).createIntent(Robolectric.buildActivity(Activity::class.java).get())
        // Checks that the manifest routes the intent to the address book, so the test covers the
        // route and not only the activity.
        assertEquals(AddressBookActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        activity = Robolectric.buildActivity(AddressBookActivity::class.java, intent).setup().get()
        awaitRows(1)
    }

    @Test
    fun listsTheSavedAddressAndReturnsTheOnePicked() {
        openSignedIn()
        assertEquals("1 High St", list.getChildAt(0).findViewById<TextView>(R.ViewIds.address_book_address_line1).text)
        assertEquals("Delivery addresses", activity.supportActionBar!!.title)

        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // "00184" is the zip saved in openSignedIn, so the book returned the stored record.
        assertEquals("00184", shadowOf(activity).resultIntent.getParcelableExtra<AddressDestination.Address>(extra)!!.zipCode)
    }

    @Test
    fun aSavedNewAddressRefreshesTheListAndAnUnsavedOneGoesStraightBack() {
        openSignedIn()
        activity.findViewById<android.view.View>(R.ViewIds.buttonAddNewAddressList).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val form = shadowOf(activity).nextStartedActivityForResult
        // The form opens through its deep link with request code 667; receiveResult below answers
        // that request.
        assertEquals("dispatcher://global-address" to 667, form.intent.data.toString() to form.requestCode)

        // Saved on the server before the result arrives, so the reload the result triggers finds
        // two addresses.
        save("2 Via Roma", "00185")
        val saved = AddressDestination.Address(2, "Work", "2 Via Roma", null, null, null, "Rome", "00185")
        shadowOf(activity).receiveResult(form.intent, Activity.RESULT_OK, Intent().putExtra(extra, saved))
        awaitRows(2)
        // The row count comes from the server reload, not from the fields of the result passed
        // back.
        assertEquals(2, list.childCount)

        // Without an id the address was never saved, so the book passes the result on to its own
        // caller and finishes.
        val unsaved = Intent().putExtra(extra, saved.copy(addressId = null))
        shadowOf(activity).receiveResult(form.intent, Activity.RESULT_OK, unsaved)
        assertEquals(Activity.RESULT_OK to true, shadowOf(activity).resultCode to activity.isFinishing)
        // The book hands back the very Intent it received.
        assertSame(unsaved, shadowOf(activity).resultIntent)
    }
}
