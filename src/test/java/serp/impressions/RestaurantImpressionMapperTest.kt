/*
 * Checks how RestaurantImpressionMapper pairs restaurants with a set of id-to-position entries and
 * flattens each restaurant's cuisines, labels, deals and delivery details into impression fields.
 * The helper gives every restaurant the same two cuisines, two labels and delivery details, so
 * only the id and the deals vary.
 */
package serp.impressions

import com.renvalio.serp.screen.model.models.data.CuisineType
import com.renvalio.serp.screen.model.models.data.Deal
import com.renvalio.serp.screen.model.models.data.DeliveryDetails
import com.renvalio.serp.screen.model.models.data.DeliveryEtaMinutes
import com.renvalio.serp.screen.model.models.data.Restaurant
import org.junit.Assert.assertEquals
import org.junit.Test

class RestaurantImpressionMapperTest {

    private fun restaurant(id: Long, deals: List<Deal> = emptyList()) = Restaurant(
        id = id, name = "r$id", status = Restaurant.Status.OPEN, serviceType = Restaurant.ServiceType.DELIVERY_ONLY,
        preorder = false, defaultDisplayRank = 0, dealDisplayRank = 1000.0, newnessDate = "",
        cuisineTypes = listOf(CuisineType(61, "Japanese", "japanese", true), CuisineType(62, "Sushi", "sushi", false)),
        labels = listOf(Restaurant.Label.SPONSORED, Restaurant.Label.FREE_DELIVERY), tags = emptyList(), deals = deals,
        deliveryDetails = DeliveryDetails(15.0, 0.0, 1.5), deliveryType = Restaurant.DeliveryType.RESTAURANT,
        deliveryEtaMinutes = DeliveryEtaMinutes(), hygieneRating = Restaurant.HygieneRating.GOOD,
    )

    @Test
    fun impressionsCarryThePositionAndJoinedDetailsOfKnownRestaurantsOnly() {
        val deals = listOf(Deal("20% off", 20.0, "Percent"), Deal("first order", 10.0, "FirstTimeCustomer"))
        // Positions are looked up by id: id 7 has no restaurant and is dropped, and the results
        // follow the set's order (2, then 5) rather than the list's order (5, 2).
        val impressions = RestaurantImpressionMapper.mapImpressions(
            listOf(restaurant(5), restaurant(2, deals)),
            linkedSetOf(2L to 0L, 7L to 1L, 5L to 2L)
        )

        assertEquals(listOf(2L to 0L, 5L to 2L), impressions.map { it.id to it.position })
        val first = impressions[0]
        // Cuisine ids and label names are joined with commas; with no tags the tags field is
        // empty, and a missing logo is reported as None.
        assertEquals("61,62", first.cuisineTypesIds)
        assertEquals("SPONSORED,FREE_DELIVERY", first.labels)
        assertEquals("", first.tagsDisplayNames)
        assertEquals("None", first.logo)
        // The Percent deal fills discountPercent and the FirstTimeCustomer deal fills the
        // first-time field; a restaurant without deals reports 0.0 for both.
        assertEquals(listOf(20.0, 10.0), listOf(first.discountPercent, first.discountPercentFtc))
        assertEquals(listOf(0.0, 0.0), impressions[1].let { listOf(it.discountPercent, it.discountPercentFtc) })
        // The three delivery values map in order to minimum delivery value, minimum charge and
        // maximum charge.
        assertEquals(listOf(15.0, 0.0, 1.5), listOf(first.minimumDeliveryValue, first.deliveryChargeMin, first.deliveryChargeMax))
    }
}
