/*
 * Checks the bounding-box test that decides whether a coordinate, or a saved search's coordinates,
 * lies in a chosen country. Each assertion builds a fresh checker for one Country, so no state is
 * shared between cases.
 */
package locationsearch

import address2.RecentSearch
import app.config.Country
import app.geo.CountryBoundsChecker
import com.renvalio.location.api.model.domain.AddressType
import com.renvalio.location.api.model.domain.Location
import org.junit.Assert.assertEquals
import org.junit.Test

class CountryBoundsTest {
    private val london = Location(51.5368, -0.1033)
    private val dublin = Location(53.334, -6.265)

    @Test
    fun aLocationCountsOnlyInsideItsCountrysBoxWithEdgesOutside() {
        // London passes the UK box, while 40.4, -3.7 lies outside it, so the two points give true
        // and then false.
        assertEquals(listOf(true, false), listOf(london, Location(40.4, -3.7)).map { CountryBoundsChecker(Country.UK).isInCountry(it) })
        assertEquals(listOf(false, true), listOf(london, dublin).map { CountryBoundsChecker(Country.IE).isInCountry(it) })
        // the boxes are plain rectangles: Dublin lies inside the UK's too
        assertEquals(true, CountryBoundsChecker(Country.UK).isInCountry(dublin))
        // the UK box's south-west corner latitude itself is outside
        assertEquals(false, CountryBoundsChecker(Country.UK).isInCountry(Location(49.9, -1.0)))
        // A negative latitude with a longitude past 170 must still fall in the NZ box.
        assertEquals(true, CountryBoundsChecker(Country.NZ).isInCountry(Location(-41.29, 174.78)))
    }

    @Test
    fun savedAddressesWithoutCoordinatesAreNeverInTheCountry() {
        val checker = CountryBoundsChecker(Country.UK)
        fun search(lat: Double, lng: Double) = RecentSearch(postcode = "N1 0PQ", latitude = lat, longitude = lng, addressType = AddressType.POSTCODE)
        // A search counts only with real coordinates: 0.0, 0.0 fails, Double.MAX_VALUE fails, and
        // a null search returns false without throwing.
        assertEquals(true, checker.isAddressInCountry(search(51.5368, -0.1033)))
        assertEquals(false, checker.isAddressInCountry(search(0.0, 0.0)))
        assertEquals(false, checker.isAddressInCountry(search(Double.MAX_VALUE, Double.MAX_VALUE)))
        assertEquals(false, checker.isAddressInCountry(null))
    }
}
