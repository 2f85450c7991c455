/*
 * Unit tests for the restaurant mapping behind search results, run without Android. map() wraps
 * one ApiRestaurant, plus optional hygiene, delivery-fee and placement data, in an
 * ApiRestaurantData and returns the first value the mapper emits. It uses StandardRestaurantMapper
 * unless another mapper is passed. The tests cover label order, the Halal cuisine the mapper adds,
 * and the status, hygiene, fee, rating and deal-rank rules. They also cover the country-specific
 * service and delivery types, and the isPromoted and mergeResponses functions that combine
 * dish-search results with the restaurant list.
 */
package com.renvalio.serp.screen.model.mapper.api

import app.deeplink4.ApiRestaurantData
import com.renvalio.serp.screen.model.models.apidata.ApiCuisineType
import com.renvalio.serp.screen.model.models.apidata.ApiCyleRexResponse
import com.renvalio.serp.screen.model.models.apidata.ApiCyleRexRestaurant
import com.renvalio.serp.screen.model.models.apidata.ApiDeal
import com.renvalio.serp.screen.model.models.apidata.ApiDeliveryFeeBand
import com.renvalio.serp.screen.model.models.apidata.ApiDeliveryFees
import com.renvalio.serp.screen.model.models.apidata.ApiDeliveryFeesRestaurants
import com.renvalio.serp.screen.model.models.apidata.ApiKeyValue
import com.renvalio.serp.screen.model.models.apidata.ApiPeltaRio
import com.renvalio.serp.screen.model.models.apidata.ApiPeltaRioRestaurant
import com.renvalio.serp.screen.model.models.apidata.ApiRestaurant
import com.renvalio.serp.screen.model.models.apidata.ApiRestaurantsResponse
import com.renvalio.serp.screen.model.models.apidata.ApiScoreMetadata
import com.renvalio.serp.screen.model.models.data.Restaurant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.Clock

class RestaurantMapperTest {

    /**
     * The system clock is passed to every mapper these tests build.
     */
    private val clock = Clock.systemDefaultZone()

    /**
     * blockingFirst waits for the first emission and throws if the stream completes without one.
     */
    private fun map(
        restaurant: ApiRestaurant,
        hygiene: List<Long>? = null,
        fees: ApiDeliveryFeesRestaurants? = null,
        peltaRio: ApiPeltaRio? = null,
        mapper: RestaurantMapper = StandardRestaurantMapper(clock),
    ) = mapper.mapRestaurantToDomainModel(
        ApiRestaurantData(restaurant, null, null, emptyList(), hygiene, fees, peltaRio, emptyList())
    ).blockingFirst()

    @Test
    fun badgesComeInTheirFixedOrderAndHalalAddsItsCuisineOnce() {
        val all = ApiRestaurant(
            id = 7, name = "All", isNew = true, isPremier = true, isFreeDelivery = true, isHalal = true, isMenuOfTheDay = true,
            cuisineTypes = listOf(ApiCuisineType(1, "Grill", "grill")),
        )
        // Placement flags are keyed by the restaurant id as a string, so "7" matches id 7 and adds
        // the SPONSORED label.
        val promoted = ApiPeltaRio(restaurantFlags = mapOf("7" to ApiPeltaRioRestaurant(isPromoted = true)))
        val mapped = map(all, peltaRio = promoted)

        // Every flag is set, so this list is the full fixed order, with SPONSORED first.
        assertEquals(
            listOf(Restaurant.Label.SPONSORED, Restaurant.Label.NEW, Restaurant.Label.PREMIER, Restaurant.Label.FREE_DELIVERY, Restaurant.Label.HALAL, Restaurant.Label.MENU_OF_THE_DAY),
            mapped.labels
        )
        // The Halal flag appends a "Halal" cuisine after the existing ones.
        assertEquals(listOf("Grill", "Halal"), mapped.cuisineTypes.map { it.name })
        val alreadyHalal = all.copy(cuisineTypes = listOf(ApiCuisineType(2, "Halal", "halal")))
        // When a Halal cuisine is already present, no second one is added; the list holds just the
        // one entry.
        assertEquals(listOf("Halal"), map(alreadyHalal).cuisineTypes.map { it.name })
    }

    @Test
    fun statusHygieneFeesRatingAndDealsFollowTheirRules() {
        // A restaurant marked both open and offline is expected to map as OPEN; it is OFFLINE only
        // when not open.
        val both = ApiRestaurant(id = 3, name = "x", isOpen = true, isOffline = true)
        assertEquals(Restaurant.Status.OPEN, map(both).status)
        assertEquals(Restaurant.Status.OFFLINE, map(both.copy(isOpen = false)).status)

        assertEquals(Restaurant.HygieneRating.UNKNOWN, map(both).hygieneRating)
        // A hygiene value of 4 maps to BAD and 3 to GOOD; no hygiene data gives UNKNOWN.
        assertEquals(Restaurant.HygieneRating.BAD, map(both, hygiene = listOf(4L)).hygieneRating)
        assertEquals(Restaurant.HygieneRating.GOOD, map(both, hygiene = listOf(3L)).hygieneRating)

        // Fees are keyed by "3", matching id 3, and given in minor units. 1250 becomes a 12.5
        // minimum order, and the bands 299 and 0 give fees from 0.0 to 2.99.
        val fees = ApiDeliveryFeesRestaurants(mapOf("3" to ApiDeliveryFees(1250, listOf(ApiDeliveryFeeBand(0, 299), ApiDeliveryFeeBand(2000, 0)))))
        val details = map(both, fees = fees).deliveryDetails
        assertEquals(listOf(12.5, 0.0, 2.99), listOf(details.fromMinimumOrderValue, details.deliveryFeeMin, details.deliveryFeeMax))
        // With no fee data for the restaurant, all three values are 0.0.
        assertEquals(listOf(0.0, 0.0, 0.0), map(both).deliveryDetails.let { listOf(it.fromMinimumOrderValue, it.deliveryFeeMin, it.deliveryFeeMax) })

        val scored = both.copy(scoreMetadata = ApiScoreMetadata(4.2))
        assertEquals(4.2, map(scored).rating!!.usersAverageRating!!, 0.0)
        // A "UsersAverageRating" key value takes precedence over the score metadata: 4.7 beats
        // 4.2.
        assertEquals(4.7, map(scored.copy(keyValues = listOf(ApiKeyValue("UsersAverageRating", "4.7")))).rating!!.usersAverageRating!!, 0.0)

        // The best ranked deal with a discount sets the key: rank 2, 15 off gives 3 * 1000 - 15.
        val deals = listOf(ApiDeal("a", 10.0, 1.0), ApiDeal("b", 15.0, 2.0), ApiDeal("c", null, 5.0))
        assertEquals(2985.0, map(both.copy(deals = deals)).dealDisplayRank, 0.0)
        // With no deals the rank key is 1000.0.
        assertEquals(1000.0, map(both).dealDisplayRank, 0.0)
    }

    @Test
    fun serviceTypeAndBrandedDeliveryDependOnTheCountrysMapper() {
        val collectionOnly = ApiRestaurant(id = 1, name = "x", deliveryEnabled = false, collectionEnabled = true, tags = listOf("branded-delivery"))
        // The UK mapper reads only the split flags, so without them everything is delivery.
        assertEquals(Restaurant.ServiceType.DELIVERY_ONLY, map(collectionOnly).serviceType)
        // Under the standard mapper the branded-delivery tag still gives RESTAURANT delivery.
        assertEquals(Restaurant.DeliveryType.RESTAURANT, map(collectionOnly).deliveryType)

        // The branded mapper honours the collection-only flags and the branded-delivery tag.
        val branded = map(collectionOnly, mapper = BrandedDeliveryRestaurantMapper(clock))
        assertEquals(Restaurant.ServiceType.COLLECTION_ONLY, branded.serviceType)
        assertEquals(Restaurant.DeliveryType.COMPANY, branded.deliveryType)
    }

    @Test
    fun promotionTakesTheDishSearchFlagThenThePlacementsThenTheRestaurant() {
        val restaurant = ApiRestaurant(id = 5, name = "x", isPromoted = true)
        val placements = ApiPeltaRio(restaurantFlags = mapOf("6" to ApiPeltaRioRestaurant(true)))
        // A promoted dish-search entry makes the result true when the last argument is false; with
        // it true, the same entry gives false.
        assertTrue(isPromoted(placements, restaurant, ApiCyleRexRestaurant("5", isPromoted = true), false))
        assertFalse(isPromoted(placements, restaurant, ApiCyleRexRestaurant("5", isPromoted = true), true))
        // An empty placement map gives false even though the restaurant itself is promoted.
        assertFalse(isPromoted(ApiPeltaRio(restaurantFlags = emptyMap()), restaurant, null, false))
        // Only with no placement data at all does the restaurant's own flag decide.
        assertTrue(isPromoted(null, restaurant, null, false))
    }

    @Test
    fun dishSearchKeepsOnlyItsRestaurantsInItsOrder() {
        val response = ApiRestaurantsResponse(restaurants = listOf(ApiRestaurant(1, "a"), ApiRestaurant(2, "b"), ApiRestaurant(3, "c")))
        // The dish-search order is 3, 9, 1, and 9 matches no restaurant.
        val (restaurants, dishes) = mergeResponses(response, ApiCyleRexResponse(listOf(ApiCyleRexRestaurant("3"), ApiCyleRexRestaurant("9"), ApiCyleRexRestaurant("1"))))

        // Only the matched restaurants remain, in the dish-search order rather than the response
        // order.
        assertEquals(listOf(3L, 1L), restaurants.map { it.id })
        // The unmatched entry still uses up its place in the ranks.
        assertEquals(listOf(0, 2), restaurants.map { it.defaultDisplayRank })
        assertEquals(listOf("3", "1"), dishes.map { it.id })
        // With no dish-search response, every restaurant is kept in its original order.
        assertEquals(listOf(1L, 2L, 3L), mergeResponses(response, null).first.map { it.id })
    }
}
