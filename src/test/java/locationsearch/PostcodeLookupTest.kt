/*
 * Checks GetPostcodeUseCase as it runs over GeocoderLocationFinder and a Robolectric Geocoder,
 * whose fromLocation answers each test sets through its shadow. Both dispatchers are Unconfined,
 * so the use case runs on the runBlocking thread and returns its Result2 directly. The tests cover
 * picking among candidate postcodes, skipping an address with no postcode, and failing with
 * NotFoundException when no valid postcode is found.
 */
package locationsearch

import android.app.Application
import android.location.Address
import android.location.Geocoder
import app.coroutines.DispatcherProvider
import app.injection.context.GetPostcodeUseCase
import app.result.Result2
import com.renvalio.location.GeocoderLocationFinder
import com.renvalio.location.LocationFinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PostcodeLookupTest {
    private val geocoder = Geocoder(RuntimeEnvironment.getApplication(), Locale.UK)
    /**
     * Unconfined dispatchers mean no thread switch, so each getPostcode call has finished by the
     * time runBlocking returns.
     */
    private val getPostcode = GetPostcodeUseCase(GeocoderLocationFinder(geocoder, true), object : DispatcherProvider {
        override val io = Dispatchers.Unconfined
        override val default = Dispatchers.Unconfined
    })

    /**
     * Only postalCode is set; every other Address field stays empty.
     */
    private fun address(postcode: String?) = Address(Locale.UK).apply { postalCode = postcode }

    @Test
    fun aPointGivesTheLongestValidPostcodeFoundThere() {
        // Both candidates are offered, and the full "EC1A 1BB" wins over the shorter "EC1A".
        shadowOf(geocoder).setFromLocation(listOf(address("EC1A"), address("EC1A 1BB")))
        assertEquals(Result2.Success("EC1A 1BB"), runBlocking { getPostcode(51.52, -0.1) })
    }

    @Test
    fun aLaterAddressGivesThePostcodeWhenTheFirstHasNone() {
        // The first address has a null postcode and is passed over for the second one.
        shadowOf(geocoder).setFromLocation(listOf(address(null), address("EC1A 1BB")))
        assertEquals(Result2.Success("EC1A 1BB"), runBlocking { getPostcode(51.52, -0.1) })
    }

    @Test
    fun invalidOrMissingPostcodesFailWithNotFound() {
        // Three cases run in turn: an unparseable postcode, a null postcode and no addresses at
        // all. The shadow's results are replaced before each call.
        for (found in listOf(listOf(address("NOT A CODE")), listOf(address(null)), emptyList())) {
            shadowOf(geocoder).setFromLocation(found)
            val result = runBlocking { getPostcode(51.52, -0.1) }
            // The case's list becomes the failure message, and a Success result fails the cast.
            assertTrue(found.toString(), (result as Result2.Failure).value is LocationFinder.NotFoundException)
        }
    }
}
