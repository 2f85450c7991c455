package checkout.address

import address2.RecentSearch
import android.app.Application
import app.geo.SavedAddressRepository
import app.prefs.AppPreferences
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.AddressType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

// Application is given here until JEApplication is in the build (part P01).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckoutAddressSelectionTest {

    private fun address(id: Int, zip: String?, default: Boolean = false) =
        ConsumerAddress(id, "Home $id", "$id Upper Street", null, null, null, "London", zip, default)

    private val book = listOf(address(1, "E8 1AA", default = true), address(2, "n1 9gu"), address(3, "N16 7XJ"))

    /** The search location the user picked on the home screen (the saved-address store is another part's). */
    private fun searchedFor(postcode: String?): SavedAddressRepository =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SavedAddressRepository::class.java)) { _, method, _ ->
            if (method.name == "getSelectedAddress" && postcode != null) RecentSearch(postcode = postcode, addressType = AddressType.LOQATE) else null
        } as SavedAddressRepository

    @Test
    fun searchedPostcodePicksTheMatchingAddressThenItsDistrictThenTheDefault() {
        assertEquals(2, SearchAddressSelector(searchedFor("N1 9GU")).selectAddress(book)?.addressId)
        assertEquals(3, SearchAddressSelector(searchedFor("N16 0AB")).selectAddress(book)?.addressId)
        assertEquals(1, SearchAddressSelector(searchedFor("N16")).selectAddress(book)?.addressId)
        assertEquals(2, SearchAddressSelector(searchedFor(null)).selectAddress(book.drop(1))?.addressId)
        assertNull(SearchAddressSelector(searchedFor("N1 9GU")).selectAddress(emptyList()))
    }

    @Test
    fun savedPreferenceWinsWhileTheAddressStillExists() {
        val preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication())
        val selector = PreferenceAddressSelector(preferences)

        selector.saveAddress(address(3, "N16 7XJ"))
        assertEquals(3, selector.selectAddress(book)?.addressId)

        selector.saveAddress(address(9, "W1 1AA"))
        assertEquals(1, selector.selectAddress(book)?.addressId)
        assertEquals(2, selector.selectAddress(book.drop(1))?.addressId)
    }
}
