/*
 * Checks how checkout picks a delivery address from a three-entry address book in three ways: by
 * the postcode searched on the home screen, by the address last saved to preferences, and by
 * putting the searched address first when both location flags are on. searchedFor gives a
 * SavedAddressRepository proxy whose getSelectedAddress returns the given search, or a
 * RecentSearch holding only the postcode, and returns null when no postcode is given. The other
 * collaborators are proxies from stub, plus a real FeatureFlagChecker over an in-memory flag map,
 * so each case depends only on what the test passes in.
 */
package checkout.address

import address2.RecentSearch
import android.app.Application
import app.config.Country
import app.crashlog.CrashReporter
import app.dagger.order.FeatureFlagChecker
import app.dagger.order.JsonFlagStore
import app.experiment.ExperimentManager
import app.features.PassthroughFeatureStore
import app.features2.CheckoutValidatedLocationFeature
import app.features2.Feature2
import app.features2.LocationSearchAddressFeature
import app.flags.FeatureFlag2
import app.flags.FlagValues
import app.geo.CountryBoundsChecker
import app.geo.SavedAddressRepository
import app.prefs.AppPreferences
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.AddressType
import com.renvalio.location.api.model.domain.Location
import features.config.RemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckoutAddressSelectionTest {

    /**
     * The id also forms the address name and first line, so the expected line1 values in the last
     * test follow from the ids alone.
     */
    private fun address(id: Int, zip: String?, default: Boolean = false) =
        ConsumerAddress(id, "Home $id", "$id Upper Street", null, null, null, "London", zip, default)

    /**
     * Address 1 is the only default. Address 2's postcode is stored in lower case, and address 3's
     * postcode shares its district (the part before the space) with the second search below.
     */
    private val book = listOf(address(1, "E8 1AA", default = true), address(2, "n1 9gu"), address(3, "N16 7XJ"))

    /** The search location the user picked on the home screen (the saved-address store is another part's). */
    private fun searchedFor(postcode: String?, search: RecentSearch? = null): SavedAddressRepository =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SavedAddressRepository::class.java)) { _, method, _ ->
            if (method.name == "getSelectedAddress" && postcode != null) search ?: RecentSearch(postcode = postcode, addressType = AddressType.LOQATE) else null
        } as SavedAddressRepository

    /**
     * Answers `answer` for every method whose return type is primitive boolean and null for every
     * other method, whatever the arguments.
     */
    private inline fun <reified T : Any> stub(answer: Boolean = false): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.returnType == Boolean::class.javaPrimitiveType) answer else null
        } as T

    private fun features(vararg on: FeatureFlag2): Feature2.FeatureFactory {
        // Every flag passed is set to true under the UK key, and flags not passed are absent. A
        // flag passed twice collapses into one map entry through associate.
        val flags = FeatureFlagChecker(Country.UK, JsonFlagStore(FlagValues(mapOf(Country.UK.toString() to on.associate { it.key to true }))))
        // The ExperimentManager stub answers true to every boolean query.
        return Feature2.FeatureFactory(PassthroughFeatureStore(), flags, stub<ExperimentManager>(answer = true), stub<RemoteConfig>())
    }

    @Test
    fun searchedPostcodePicksTheMatchingAddressThenItsDistrictThenTheDefault() {
        // An exact postcode match wins, even though address 2 stores its postcode in lower case.
        assertEquals(2, SearchAddressSelector(searchedFor("N1 9GU")).selectAddress(book)?.addressId)
        // This postcode matches no address exactly, so the test expects address 3, which shares
        // its district, to be chosen over the default.
        assertEquals(3, SearchAddressSelector(searchedFor("N16 0AB")).selectAddress(book)?.addressId)
        // A bare district matches nothing here, so selection falls back to the default, address 1.
        assertEquals(1, SearchAddressSelector(searchedFor("N16")).selectAddress(book)?.addressId)
        // With no search and no default left after drop(1), the first remaining address, 2, is
        // expected.
        assertEquals(2, SearchAddressSelector(searchedFor(null)).selectAddress(book.drop(1))?.addressId)
        // An empty book gives null, whatever was searched.
        assertNull(SearchAddressSelector(searchedFor("N1 9GU")).selectAddress(emptyList()))
    }

    @Test
    fun savedPreferenceWinsWhileTheAddressStillExists() {
        val preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication())
        val selector = PreferenceAddressSelector(preferences)

        // Address 3 is in the book, so the saved preference beats the default.
        selector.saveAddress(address(3, "N16 7XJ"))
        assertEquals(3, selector.selectAddress(book)?.addressId)

        // Address 9 is not in the book, so selection falls back to the default, address 1. Once
        // the default is dropped, it falls back to the first remaining address, 2.
        selector.saveAddress(address(9, "W1 1AA"))
        assertEquals(1, selector.selectAddress(book)?.addressId)
        assertEquals(2, selector.selectAddress(book.drop(1))?.addressId)
    }

    @Test
    fun searchedAddressLeadsTheBookAsItsOnlyDefaultAndGivesTheLocationInsideTheCountry() {
        val search = RecentSearch(city = "London", postcode = "N1 9GU", addressLine1 = "1 High St",
            latitude = 51.54, longitude = -0.10, addressType = AddressType.LOQATE)
        // The two features each get their own FeatureFactory built from the same flag list. The
        // search's coordinates lie inside the UK bounds handed to CountryBoundsChecker.
        fun helper(vararg on: FeatureFlag2) = CheckoutLocationHelper(searchedFor("N1 9GU", search),
            LocationSearchAddressFeature(features(*on)), CheckoutValidatedLocationFeature(features(*on)),
            stub<CrashReporter>(), CountryBoundsChecker(Country.UK))

        val withSearch = helper(FeatureFlag2.LOCATION_SEARCH_ADDRESS_FEATURE, FeatureFlag2.CHECKOUT_SEND_VALIDATED_LOCATION)
        // With both flags on, the searched address is expected first and as the only default; the
        // book's former default loses its flag. The location equals the search's latitude and
        // longitude.
        val addresses = withSearch.withCurrentLocation(book)
        assertEquals(listOf("1 High St", "1 Upper Street", "2 Upper Street", "3 Upper Street"), addresses.map { it.line1 })
        assertEquals(listOf(true, false, false, false), addresses.map { it.isDefault })
        assertEquals(Location(51.54, -0.10), withSearch.getCurrentLocation())

        // With no flags on, the book comes back equal to the input and no location is given.
        assertEquals(book, helper().withCurrentLocation(book))
        assertNull(helper().getCurrentLocation())
    }
}
