package p04

import android.app.Activity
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

    @After
    fun end() = LocalApplication.endProcess()

    @Test
    fun listsTheSavedAddressAndReturnsTheOnePicked() {
        val store = BackendServer.shared().store().apply { reset() }
        runBlocking {
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
        }
        val accountId = store.collection("accounts")[0].asJsonObject["id"].asString
        IntlConsumerAddressHandler.addAddress(store, accountId, JsonObject().apply {
            addProperty("AddressName", "Home"); addProperty("Line1", "1 High St")
            addProperty("City", "Rome"); addProperty("ZipCode", "00184")
        })
        val app = RuntimeEnvironment.getApplication()
        val intent = AddressBookDestination(true, false, null).createIntent(Robolectric.buildActivity(Activity::class.java).get())
        assertEquals(AddressBookActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        val activity = Robolectric.buildActivity(AddressBookActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.ViewIds.recyclerView)
        repeat(100) { if (list.childCount == 0) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals("1 High St", list.getChildAt(0).findViewById<TextView>(R.ViewIds.address_book_address_line1).text)
        assertEquals("Delivery addresses", activity.supportActionBar!!.title)

        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val picked = shadowOf(activity).resultIntent.getParcelableExtra<AddressDestination.Address>("com.renvalio.app.IntentCreator.EXTRA_ADDRESS")!!
        assertEquals("00184", picked.zipCode)
    }
}
