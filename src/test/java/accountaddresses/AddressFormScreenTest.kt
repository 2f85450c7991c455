/*
 * Exercises the address form end to end under Robolectric. openBook seeds the fake backend with
 * Ada and one Roman address and opens the address book. openForm clicks to start the form, checks
 * that the manifest routes its deep link to AddressActivity, and starts that activity from the
 * request. returnToBook then hands the form's result back to the book. The nested LocalApplication
 * subclasses set a country or write an Optimizely datafile before the app starts, so a test's
 * @Config picks the country's form and feature flags.
 */
package accountaddresses

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import addressbook.intent.AddressBookDestination
import app.di5.AppComponent
import app.prefs.AppPreferences
import auth.Credentials
import backend.BackendServer
import backend.IntlConsumerAddressHandler
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.optimizely.ab.android.datafile_handler.DefaultDatafileHandler
import com.optimizely.ab.android.shared.DatafileConfig
import com.renvalio.addressbook.ui.R
import com.renvalio.addressbook.ui.address.activity.AddressActivity
import com.renvalio.addressbook.ui.addressbook.activity.AddressBookActivity
import com.renvalio.navigation.destinations.addressbook.AddressDestination
import host.LocalApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

// The address form from the address book (Settings → Delivery addresses: no geocoding), signed in, in
// the default country (IT: three lines, city, a five-digit CAP and a name are required).
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class AddressFormScreenTest {
    private val store = BackendServer.shared().store()
    private lateinit var book: AddressBookActivity
    private lateinit var form: AddressActivity
    private lateinit var formRequest: Intent
    private val list get() = book.findViewById<RecyclerView>(R.ViewIds.recyclerView)
    /**
     * Read live on every access, so it reflects the server's addresses after any save or delete.
     */
    private val saved get() = store.collection("accounts")[0].asJsonObject.getAsJsonArray("addresses")

    /**
     * The store is also reset after each test, not only before, so no account is left for the next
     * one.
     */
    @After
    fun end() {
        LocalApplication.endProcess()
        store.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Waits for exactly count rows, so it also waits for a row to go away. It tries up to 100 × 50
     * ms and does not fail on its own.
     */
    private fun awaitRows(count: Int) = repeat(100) { if (list.childCount != count) { Thread.sleep(50); idle() } }

    /**
     * The geocoding tests pass true, as checkout's address book would.
     */
    private fun openBook(requireGeocodeableAddress: Boolean = false) {
        store.reset()
        runBlocking {
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
        }
        // Three lines, a city and a five-digit zip fill every field the Italian form requires.
        IntlConsumerAddressHandler.addAddress(store, store.collection("accounts")[0].asJsonObject["id"].asString, JsonObject().apply {
            addProperty("AddressName", "Home"); addProperty("Line1", "1 Via Roma"); addProperty("Line2", "Scala B")
            addProperty("Line3", "Bianchi"); addProperty("City", "Roma"); addProperty("ZipCode", "00184")
        })
        val intent = AddressBookDestination(true, requireGeocodeableAddress, null).createIntent(Robolectric.buildActivity(Activity::class.java).get())
        book = Robolectric.buildActivity(AddressBookActivity::class.java, intent).setup().get()
        awaitRows(1)
    }

    // Opens the form the address book asked for, through the manifest's dispatcher://global-address.
    private fun openForm(click: () -> Unit) {
        click()
        idle()
        // The form was started for a result, so the book is waiting on request 667.
        val started = shadowOf(book).nextStartedActivityForResult
        assertEquals("dispatcher://global-address" to 667, started.intent.data.toString() to started.requestCode)
        val app = RuntimeEnvironment.getApplication()
        assertEquals(AddressActivity::class.java.name, app.packageManager.resolveActivity(started.intent, 0)!!.activityInfo.name)
        // Kept to identify the request when the result is handed back.
        formRequest = started.intent
        // Started from a copy, so the form does not share the Intent the book recorded.
        form = Robolectric.buildActivity(AddressActivity::class.java, Intent(started.intent)).setup().get()
        idle()
    }

    /**
     * The ids point at input containers; the first EditText inside, depth first, is the text
     * field. !! throws when there is none.
     */
    private fun field(id: Int): EditText = descendant(form.findViewById(id))!!

    private fun descendant(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { descendant(view.getChildAt(it)) }
        else -> null
    }

    private fun error(id: Int): CharSequence? {
        fun layout(view: View): TextInputLayout? = when (view) {
            is TextInputLayout -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { layout(view.getChildAt(it)) }
            else -> null
        }
        // Returns null while the input shows no error. !! throws when the id holds no
        // TextInputLayout.
        return layout(form.findViewById(id))!!.error
    }

    // Waits for the form to hand its result back, then gives it to the address book.
    private fun returnToBook(): Intent {
        // Waits up to 5 s for the form to finish, since a save may wait on the server.
        repeat(100) { if (!form.isFinishing) { Thread.sleep(50); idle() } }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        val result = shadowOf(form).resultIntent
        // Replays the result to the book, as the system would when the form closes.
        shadowOf(book).receiveResult(formRequest, Activity.RESULT_OK, result)
        return result
    }

    private fun line1(row: Int) = list.getChildAt(row).findViewById<TextView>(R.ViewIds.address_book_address_line1).text.toString()

    private fun fillNewAddress(postcode: String) {
        field(R.ViewIds.line1Input).setText("3 Via Nazionale")
        field(R.ViewIds.line2Input).setText("Scala A")
        field(R.ViewIds.line3Input).setText("Rossi")
        field(R.ViewIds.cityInput).setText("Roma")
        field(R.ViewIds.postCodeInput).setText(postcode)
        // Work is picked so the saved record can be told apart from the seeded Home.
        form.findViewById<View>(R.ViewIds.radioButtonAddressNameWork).performClick()
        form.findViewById<View>(R.ViewIds.buttonSaveAddress).performClick()
        // One looper pass runs the form's validation. A save at the server still needs
        // returnToBook's wait.
        idle()
    }

    @Test
    fun addOpensTheFormAndAValidAddressIsSavedAndListed() {
        openBook()
        openForm { book.findViewById<View>(R.ViewIds.buttonAddNewAddressList).performClick() }
        // A new address has nothing to delete.
        assertEquals(View.GONE, form.findViewById<View>(R.ViewIds.buttonDeleteAddress).visibility)

        fillNewAddress("00187")
        returnToBook()
        awaitRows(2)
        // The new address is listed after the seeded one.
        assertEquals(listOf("1 Via Roma", "3 Via Nazionale"), (0 until list.childCount).map { line1(it) })
        assertEquals("Work", saved[1].asJsonObject["AddressName"].asString)
    }

    @Test
    fun anInvalidPostcodeIsRefusedWithTheFormsError() {
        openBook()
        openForm { book.findViewById<View>(R.ViewIds.buttonAddNewAddressList).performClick() }

        fillNewAddress("1234")
        // Four digits fail the five-digit CAP. No wait is needed, because the check runs before
        // any request.
        assertEquals("Please enter a valid postcode", error(R.ViewIds.postCodeInput))
        assertFalse(form.isFinishing)
        // Only the seeded address is stored.
        assertEquals(1, saved.size())
    }

    @Test
    fun anEditedAddressIsSavedAndListed() {
        openBook()
        // The edit button opens the form filled from the seeded address.
        openForm { list.getChildAt(0).findViewById<View>(R.ViewIds.button_edit_address).performClick() }
        assertEquals("1 Via Roma", field(R.ViewIds.line1Input).text.toString())

        field(R.ViewIds.line1Input).setText("5 Via Roma")
        form.findViewById<View>(R.ViewIds.buttonSaveAddress).performClick()
        returnToBook()
        awaitRows(1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("5 Via Roma" to "00184", saved[0].asJsonObject.let { it["Line1"].asString to it["ZipCode"].asString })
        // The row may show the old text until the reload binds, so this waits for the new text.
        repeat(100) { if (line1(0) != "5 Via Roma") { Thread.sleep(50); idle() } }
        assertEquals("5 Via Roma", line1(0))
    }

    @Test
    fun aDeletedAddressLeavesTheList() {
        openBook()
        openForm { list.getChildAt(0).findViewById<View>(R.ViewIds.button_edit_address).performClick() }

        // Deleting asks for confirmation first; the dialog's positive button below confirms it.
        form.findViewById<View>(R.ViewIds.buttonDeleteAddress).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        returnToBook()
        val empty = book.findViewById<View>(R.ViewIds.address_book_no_addresses)
        // The empty-list view appears only after the book reloads with no addresses.
        repeat(100) { if (!empty.isShown) { Thread.sleep(50); idle() } }
        assertEquals(0 to true, saved.size() to empty.isShown)
    }

    // The address was removed elsewhere while its form was open: the server refuses the update and
    // the form stays, with the service error.
    @Test
    fun aRefusedUpdateShowsTheServiceErrorAndKeepsTheForm() {
        openBook()
        openForm { list.getChildAt(0).findViewById<View>(R.ViewIds.button_edit_address).performClick() }
        // Removes the address on the server after the form has loaded it, so the save targets an
        // address the server no longer has.
        store.update("accounts", store.collection("accounts")[0].asJsonObject["id"].asString) { it.getAsJsonArray("addresses").remove(0) }

        form.findViewById<View>(R.ViewIds.buttonSaveAddress).performClick()
        // Waits up to 5 s for the error dialog to show.
        repeat(100) { if (ShadowDialog.getLatestDialog()?.isShowing != true) { Thread.sleep(50); idle() } }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text
        assertEquals("Something went wrong. Please try again." to false, message.toString() to form.isFinishing)
    }

    /** The app started in Ireland, where the delivery basket asks for geocoded addresses. */
    class IrishInstall : LocalApplication() {
        override fun onCreate() {
            // Set before super.onCreate so the app starts up already set to Ireland.
            AppPreferences.getInstance(this).edit().setCountryCode("IE").commit()
            super.onCreate()
        }
    }

    // From checkout's address book (geocoded addresses wanted): an address the geocoder cannot find
    // brings the form back with its geocoding error; once found, it is saved.
    @Test
    @Config(application = IrishInstall::class)
    fun aCheckoutAddressIsGeocodedBeforeItIsSaved() {
        openBook(requireGeocodeableAddress = true)
        openForm { book.findViewById<View>(R.ViewIds.buttonAddNewAddressList).performClick() }
        val geocodingError = form.findViewById<View>(R.ViewIds.geocodingErrorView)
        assertEquals(View.GONE, form.findViewById<View>(R.ViewIds.line4Input).visibility)

        field(R.ViewIds.line1Input).setText("1 Nowhere Lane")
        field(R.ViewIds.cityInput).setText("Dublin")
        field(R.ViewIds.postCodeInput).setText("D01 F5P2")
        form.findViewById<View>(R.ViewIds.radioButtonAddressNameHome).performClick()
        form.findViewById<View>(R.ViewIds.buttonSaveAddress).performClick()
        // Waits for the geocoding error to show; meanwhile nothing new is stored.
        repeat(100) { if (!geocodingError.isShown) { Thread.sleep(50); idle() } }
        assertEquals(true to 1, geocodingError.isShown to saved.size())

        field(R.ViewIds.line1Input).setText("22 Camden Street Lower")
        field(R.ViewIds.postCodeInput).setText("D02 XE80")
        form.findViewById<View>(R.ViewIds.buttonSaveAddress).performClick()
        returnToBook()
        // The second attempt is stored after the seeded address.
        assertEquals("22 Camden Street Lower", saved[1].asJsonObject["Line1"].asString)
    }

    /** The app started in Australia (the consumer API as in Italy). */
    class AustralianInstall : LocalApplication() {
        override fun onCreate() {
            AppPreferences.getInstance(this).edit().setCountryCode("AU").commit()
            super.onCreate()
        }
    }

    // Australia's form: the street is line 3 and required, no name is asked, the postcode has four digits.
    @Test
    @Config(application = AustralianInstall::class)
    fun anAustralianAddressNeedsItsStreetLineAndAFourDigitPostcode() {
        openBook()
        openForm { book.findViewById<View>(R.ViewIds.buttonAddNewAddressList).performClick() }
        // No name is asked here, so no name option is clicked below.
        assertEquals(View.GONE, form.findViewById<View>(R.ViewIds.addressNameSelectionGroup).visibility)

        field(R.ViewIds.line1Input).setText("Unit 4")
        field(R.ViewIds.cityInput).setText("Surry Hills")
        // Five digits, one more than Australia's postcode takes.
        field(R.ViewIds.postCodeInput).setText("20100")
        form.findViewById<View>(R.ViewIds.buttonSaveAddress).performClick()
        idle()
        assertEquals("This field is required" to "Please enter a valid postcode", error(R.ViewIds.line3Input) to error(R.ViewIds.postCodeInput))

        field(R.ViewIds.line3Input).setText("12 Crown Street")
        field(R.ViewIds.postCodeInput).setText("2010")
        form.findViewById<View>(R.ViewIds.buttonSaveAddress).performClick()
        returnToBook()
        assertEquals("12 Crown Street" to "2010", saved[1].asJsonObject.let { it["Line3"].asString to it["ZipCode"].asString })
    }

    /** The app started in New Zealand (the consumer API as in Italy). */
    class NewZealandInstall : LocalApplication() {
        override fun onCreate() {
            AppPreferences.getInstance(this).edit().setCountryCode("NZ").commit()
            super.onCreate()
        }
    }

    // New Zealand's form is the UK's fields with its own hints (line 3 is the suburb, and optional) and a
    // four-digit postcode; the address is saved at the server.
    @Test
    @Config(application = NewZealandInstall::class)
    fun aNewZealandAddressNeedsNoSuburbAndAFourDigitPostcode() {
        openBook()
        openForm { book.findViewById<View>(R.ViewIds.buttonAddNewAddressList).performClick() }
        // Reads the hint label, which is the first child of the input container.
        val hint = { id: Int -> (form.findViewById<ViewGroup>(id).getChildAt(0) as TextView).text.toString() }
        // The asterisk marks a required field; the suburb's hint has none.
        assertEquals(listOf("Suburb", "Town or city*"), listOf(hint(R.ViewIds.line3Input), hint(R.ViewIds.cityInput)))
        assertEquals(View.GONE, form.findViewById<View>(R.ViewIds.addressNameSelectionGroup).visibility)

        field(R.ViewIds.line1Input).setText("12 Queen Street")
        field(R.ViewIds.cityInput).setText("Auckland")
        field(R.ViewIds.postCodeInput).setText("10100")
        form.findViewById<View>(R.ViewIds.buttonSaveAddress).performClick()
        idle()
        assertEquals(null to "Please enter a valid postcode", error(R.ViewIds.line3Input) to error(R.ViewIds.postCodeInput))

        field(R.ViewIds.postCodeInput).setText("1010")
        form.findViewById<View>(R.ViewIds.buttonSaveAddress).performClick()
        returnToBook()
        // Stored on the server, unlike in the UK case below.
        assertEquals("12 Queen Street" to "1010", saved[1].asJsonObject.let { it["Line1"].asString to it["ZipCode"].asString })
    }

    /** The app started in the UK, which has no API to save an address. */
    class BritishInstall : LocalApplication() {
        override fun onCreate() {
            AppPreferences.getInstance(this).edit().setCountryCode("UK").commit()
            super.onCreate()
        }
    }

    // In the UK a valid address is handed back to the caller as typed, with nothing saved at the server.
    @Test
    @Config(application = BritishInstall::class)
    fun aBritishAddressIsHandedBackWithoutBeingSaved() {
        openBook()
        openForm { book.findViewById<View>(R.ViewIds.buttonAddNewAddressList).performClick() }

        field(R.ViewIds.line1Input).setText("1 Old Street")
        field(R.ViewIds.cityInput).setText("London")
        field(R.ViewIds.postCodeInput).setText("EC1V 9AA")
        form.findViewById<View>(R.ViewIds.buttonSaveAddress).performClick()
        // The form finishes with the typed address as its result, read here under the book's extra
        // key.
        val address = returnToBook().getParcelableExtra<AddressDestination.Address>("com.renvalio.app.IntentCreator.EXTRA_ADDRESS")!!
        // A null addressId marks an address that the server never stored.
        assertEquals(Triple("1 Old Street", "EC1V 9AA", null), Triple(address.line1, address.zipCode, address.addressId))
        // Only the seeded address stays stored.
        assertEquals(1, saved.size())
    }

    /** The app started with the prefill feature rolled out to everyone in its saved Optimizely datafile. */
    class PrefillInstall : LocalApplication() {
        override fun onCreate() {
            // Written before super.onCreate so the app's experiment setup finds the saved datafile
            // when it starts.
            rollOut(this, PREFILL)
            super.onCreate()
        }
    }

    // A new address starts from the location last picked at Home (the recent search the picker saved).
    @Test
    @Config(application = PrefillInstall::class)
    fun aNewAddressStartsFromTheLocationPickedAtHome() {
        val app = AppComponent.get()
        // Waits up to 10 s for the experiment manager to load the datafile and report the feature
        // on.
        repeat(200) { if (!app.experimentManager.isFeatureEnabled2(PREFILL)) { idle(); Thread.sleep(50) } }
        app.featureStore.clear()
        val picked = CountDownLatch(1)
        // The callback releases the latch once the location is saved. await gives up after 5 s
        // without failing, leaving a missing prefill for the assertion below to report.
        app.savedAddressRepository.addLocationAddress("Via del Corso", "12", "Roma", "00186", "Lazio", 41.90, 12.48) { picked.countDown() }
        picked.await(5, TimeUnit.SECONDS)

        openBook()
        openForm { book.findViewById<View>(R.ViewIds.buttonAddNewAddressList).performClick() }
        val shown = listOf(R.ViewIds.line1Input, R.ViewIds.cityInput, R.ViewIds.postCodeInput).map { field(it).text.toString() }
        // "Via del Corso 12" joins the picked street and house number with a space.
        assertEquals(listOf("Via del Corso 12", "Roma", "00186"), shown)
    }

    /** Ireland again, with the delivery basket's feature taking any address (its experiment variable). */
    class IrishAnyAddressInstall : LocalApplication() {
        override fun onCreate() {
            AppPreferences.getInstance(this).edit().setCountryCode("IE").commit()
            // The raw string defines the boolean variable with a default of false; rollOut sets it
            // to true in the rolled-out variation.
            rollOut(this, ANY_ADDRESS, """{ "id": "vr04", "key": "$ALLOW_ANY", "type": "boolean", "defaultValue": "false" }""")
            super.onCreate()
        }
    }

    // The basket takes non-geocodable addresses: the attempts count as used up, and checkout's new
    // address is saved without being geocoded.
    @Test
    @Config(application = IrishAnyAddressInstall::class)
    fun whenTheBasketTakesAnyAddressItIsSavedWithoutGeocoding() {
        val app = AppComponent.get()
        // Waits until the variable reads true, not just until the feature is on.
        repeat(200) { if (!app.experimentManager.isFeatureVariableBoolean(ANY_ADDRESS, ALLOW_ANY)) { idle(); Thread.sleep(50) } }
        app.featureStore.clear()
        openBook(requireGeocodeableAddress = true)
        openForm { book.findViewById<View>(R.ViewIds.buttonAddNewAddressList).performClick() }

        // The same address the geocoder could not find in the Irish geocoding test.
        field(R.ViewIds.line1Input).setText("1 Nowhere Lane")
        field(R.ViewIds.cityInput).setText("Dublin")
        field(R.ViewIds.postCodeInput).setText("D01 F5P2")
        form.findViewById<View>(R.ViewIds.radioButtonAddressNameHome).performClick()
        form.findViewById<View>(R.ViewIds.buttonSaveAddress).performClick()
        returnToBook()
        // Saved as typed, with no geocoding error in between.
        assertEquals("1 Nowhere Lane", saved[1].asJsonObject["Line1"].asString)
    }

    private companion object {
        const val PREFILL = "feature_prepopulate_new_addresses"
        const val ANY_ADDRESS = "feature_geocodable_delivery_basket"
        const val ALLOW_ANY = "allowNonGeocodableAddresses"

        /** Saves the bundled datafile with [key] rolled out to everyone, its one variable (if any) set to true. */
        fun rollOut(app: LocalApplication, key: String, variable: String? = null) {
            // Starts from the bundled datafile so its other flags stay as shipped.
            val raw = app.resources.openRawResource(com.renvalio.configuration.api.R.raw.optimizely_datafile).reader().readText()
            val datafile = JsonParser.parseString(raw).asJsonObject
            // With no variable, both lists below stay empty. With one, its definition goes on the
            // flag, and a "true" value with the same id vr04 goes on the variation.
            val variables = variable ?: ""
            val values = if (variable == null) "" else """{ "id": "vr04", "value": "true" }"""
            // Fixed ids tie the flag to rollout rp04 and the rollout to variation vp04. Each
            // install calls rollOut once, so the ids appear once in the datafile.
            datafile.getAsJsonArray("featureFlags").add(JsonParser.parseString(
                """{ "id": "fp04", "key": "$key", "rolloutId": "rp04", "experimentIds": [], "variables": [$variables] }"""))
            // One running rule with no audiences, whose traffic allocation ends at 10000, the top
            // of Optimizely's bucketing range. Every user therefore lands in the enabled
            // variation.
            datafile.getAsJsonArray("rollouts").add(JsonParser.parseString(
                """{ "id": "rp04", "experiments": [ { "id": "ep04", "key": "ep04", "layerId": "rp04", "status": "Running",
                  "audienceIds": [], "forcedVariations": {}, "trafficAllocation": [ { "entityId": "vp04", "endOfRange": 10000 } ],
                  "variations": [ { "id": "vp04", "key": "on", "featureEnabled": true, "variables": [$values] } ] } ] }"""))
            val sdkKey = app.getString(com.renvalio.configuration.api.R.string.optimizely_sdk_id)
            // Saved under the app's SDK key, so the Optimizely client set up with that key can
            // find it.
            DefaultDatafileHandler().saveDatafile(app, DatafileConfig(null, sdkKey), datafile.toString())
        }
    }
}
