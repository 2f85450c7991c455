/*
 * Tests how CuisineGrouper counts and pins cuisines across restaurant results, and how
 * CuisineFiltersStateManager keeps the selected cuisine names as results change. The grouper gets
 * a ValnoVio that returns the selection unchanged. The manager must be seeded with
 * buildFilteredResults before buildSearchResults. Each later call rebuilds the cuisine list and
 * keeps only selections that the results still contain.
 */
package app.cuisines

import app.serp.ValnoVio
import com.renvalio.serp.screen.model.models.data.CuisineType
import com.renvalio.serp.screen.model.models.data.DeliveryDetails
import com.renvalio.serp.screen.model.models.data.DeliveryEtaMinutes
import com.renvalio.serp.screen.model.models.data.Restaurant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class CuisineFiltersStateManagerTest {

    /**
     * Cuisine ids come from name lengths, so Pizza, Italian and Indian get the distinct ids 5, 7
     * and 6; the second name is the lowercase form.
     */
    private fun restaurant(id: Long, vararg cuisines: String) = Restaurant(
        id = id, name = "r$id", status = Restaurant.Status.OPEN, serviceType = Restaurant.ServiceType.DELIVERY_AND_COLLECTION,
        preorder = false, defaultDisplayRank = 0, dealDisplayRank = 0.0, newnessDate = "",
        cuisineTypes = cuisines.map { CuisineType(it.length, it, it.lowercase(), false) }, labels = emptyList(), tags = emptyList(),
        deals = emptyList(), rating = null, driveDistance = null, deliveryDetails = DeliveryDetails(10.0, 1.0, 1.0),
        deliveryType = Restaurant.DeliveryType.RESTAURANT, deliveryEtaMinutes = DeliveryEtaMinutes(), hygieneRating = Restaurant.HygieneRating.UNKNOWN,
    )

    private val restaurants = listOf(restaurant(1, "Pizza", "Italian"), restaurant(2, "Pizza"), restaurant(3, "Indian"))

    /**
     * filterCuisines returns the selection as given, and countSelected is fixed at 20.
     */
    private val grouper = CuisineGrouper(object : ValnoVio {
        override fun filterCuisines(selectedCuisines: List<String>) = selectedCuisines
        override fun countSelected() = 20
    })

    @Test
    fun cuisinesAreCountedAndALonePersonalisedCuisineIsNotPinned() {
        val cuisines = grouper.mapCuisines(restaurants, listOf("pizza"))
        // Pizza appears in restaurants 1 and 2, so its count is 2. With nothing pinned, the list
        // comes back alphabetical.
        assertEquals(listOf("Indian" to 1, "Italian" to 1, "Pizza" to 2), cuisines.map { it.name to it.restaurantsCount })
        assertEquals(listOf(null, null, null), cuisines.map { it.topCuisinePriority })
        // Two or more personalised cuisines get their positions in the personalised order.
        val pinned = grouper.mapCuisines(restaurants, listOf("sushi", "pizza", "indian"))
        assertEquals(mapOf("Pizza" to 0, "Indian" to 1, "Italian" to null), pinned.associate { it.name to it.topCuisinePriority })
        assertEquals(listOf("Pizza", "Indian", "Italian"), pinned.map { it.name })
    }

    @Test
    fun selectionsSurviveOnlyForCuisinesTheNewResultsHave() {
        val manager = CuisineFiltersStateManager(grouper)
        // Searching before any filtered results exist fails with IllegalStateException.
        assertThrows(IllegalStateException::class.java) { manager.buildSearchResults("Pizza", true).blockingAwait() }

        // Sushi is dropped because no restaurant has it, and Pizza stays selected.
        manager.buildFilteredResults(restaurants, listOf("Pizza", "Sushi"), emptyList()).blockingAwait()
        assertEquals(listOf("Pizza"), manager.getCuisineNames())
        assertEquals(listOf("Pizza"), manager.getCuisineTypes().filter { it.isSelected }.map { it.name })

        manager.buildSearchResults("Indian", true).blockingAwait()
        assertEquals(listOf("Pizza", "Indian"), manager.getCuisineNames())
        // getCuisineNames keeps the order in which selections were made, while the observed list
        // comes back as Indian then Pizza.
        assertEquals(listOf("Indian", "Pizza"), manager.observeCuisineNames().blockingGet())

        // Loading the default results empties the observed selection.
        manager.loadDefaultResults().blockingAwait()
        assertEquals(emptyList<String>(), manager.observeCuisineNames().blockingGet())
    }

    @Test
    fun aDeselectedCuisineNoLongerFilters() {
        val manager = CuisineFiltersStateManager(grouper)
        manager.buildFilteredResults(restaurants, listOf("Pizza"), emptyList()).blockingAwait()
        manager.buildSearchResults("Indian", true).blockingAwait()

        // Passing false deselects Pizza, leaving only Indian in both views.
        manager.buildSearchResults("Pizza", false).blockingAwait()

        assertEquals(listOf("Indian"), manager.getCuisineNames())
        assertEquals(listOf("Indian"), manager.observeCuisineNames().blockingGet())
    }
}
