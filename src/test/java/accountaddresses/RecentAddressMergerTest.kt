/*
 * Checks how RecentAddressMerger puts the last searched address in front of the saved addresses
 * and picks the single default entry. The merger helper gives it a repository stub whose
 * getSelectedAddress returns the given search and whose other calls return null. It also gets the
 * listed flags switched on and the application resources for the entry's label.
 */
package accountaddresses

import address2.RecentSearch
import android.app.Application
import app.addressbook.RecentAddressMerger
import app.card.filter.featureFactory
import app.card.filter.stub
import app.features2.LocationSearchAddressFeature
import app.flags.FeatureFlag2
import app.geo.SavedAddressRepository
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.AddressType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecentAddressMergerTest {

    private fun merger(lastSearch: RecentSearch?, vararg on: FeatureFlag2) = RecentAddressMerger(
        stub<SavedAddressRepository> { name, _ -> if (name == "getSelectedAddress") lastSearch else null },
        LocationSearchAddressFeature(featureFactory(*on)),
        RuntimeEnvironment.getApplication().resources
    )

    /**
     * Every saved address shares the same city and postcode; only the id, the name, the street and
     * the default mark differ.
     */
    private fun saved(id: Int, default: Boolean) = ConsumerAddress(id, "Home $id", "$id High St", null, null, null, "Leeds", "LS1 1AA", default)
    private val search = RecentSearch(addressLine1 = "9 Low Rd", city = "York", postcode = "YO1 7HH", addressType = AddressType.POSTCODE)

    @Test
    fun lastSearchedAddressLeadsAsTheOnlyDefaultWhenTheFeatureIsOn() {
        // With the feature on and a search that has a city and a postcode, the search is prepended
        // with id 0, giving ids 0, 1, 2. It becomes the only default, although saved address 1 was
        // default and address 2 was passed in as the given one.
        val list = merger(search, FeatureFlag2.LOCATION_SEARCH_ADDRESS_FEATURE)
            .prependLastSearchedAddress(listOf(saved(1, true), saved(2, false)), saved(2, false))

        assertEquals(listOf(0, 1, 2), list.map { it.addressId })
        assertEquals(listOf(true, false, false), list.map { it.isDefault })
        assertEquals("Your last searched address", list[0].addressName)
        assertEquals("YO1 7HH", list[0].zipCode)
    }

    @Test
    fun withoutAUsableLastSearchTheGivenAddressBecomesTheDefault() {
        val saved = listOf(saved(1, true), saved(2, false))
        val expected = listOf(false, true)

        // With the feature off there is no prepend, and the default moves from address 1 to the
        // given address 2.
        assertEquals(expected, merger(search).prependLastSearchedAddress(saved, saved(2, false)).map { it.isDefault })
        // A city of only whitespace makes the search unusable even with the feature on, so the
        // result matches the feature-off case.
        val noCity = search.copy(city = " ")
        assertEquals(expected, merger(noCity, FeatureFlag2.LOCATION_SEARCH_ADDRESS_FEATURE)
            .prependLastSearchedAddress(saved, saved(2, false)).map { it.isDefault })
        // With no search and no given address, the saved list comes back unchanged, and address 1
        // stays default.
        assertEquals(saved, merger(null, FeatureFlag2.LOCATION_SEARCH_ADDRESS_FEATURE).prependLastSearchedAddress(saved, null))
    }
}
