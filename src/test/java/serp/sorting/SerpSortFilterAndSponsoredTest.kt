/*
 * Exercises the list logic behind the results screen: RestaurantSorter for each sort type, the
 * predicates of the RestaurantFilter enum, the sponsored-label and boost step, and the screen's
 * filter that narrows by tags, query and cuisine. The helper builds a restaurant whose every sort
 * and filter key can be set. Its defaults are open, delivery and collection, unknown hygiene, and
 * a rank equal to its id. Sorts and filters return streams, and blockingFirst reads the first
 * emitted list.
 */
package serp.sorting

import app.filter.RestaurantFilter
import app.peltario.applySponsoredLabelAndMaybeBoost
import app.search.SortingType
import com.renvalio.serp.screen.model.models.data.CuisineType
import com.renvalio.serp.screen.model.models.data.DeliveryDetails
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import com.renvalio.serp.screen.model.models.data.DeliveryEtaMinutes
import com.renvalio.serp.screen.model.models.data.Rating
import com.renvalio.serp.screen.model.models.data.Restaurant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SerpSortFilterAndSponsoredTest {

    /**
     * Stars set both rating values, while null stars leave no rating and null distance leaves no
     * drive distance; cuisines get ids by position, with the last argument true only for the first
     * one.
     */
    private fun restaurant(
        id: Long,
        status: Restaurant.Status = Restaurant.Status.OPEN,
        stars: Double? = null,
        distance: Double? = null,
        minimumOrder: Double = 10.0,
        fee: Double = 1.0,
        labels: List<Restaurant.Label> = emptyList(),
        serviceType: Restaurant.ServiceType = Restaurant.ServiceType.DELIVERY_AND_COLLECTION,
        hygiene: Restaurant.HygieneRating = Restaurant.HygieneRating.UNKNOWN,
        rank: Int = id.toInt(),
        name: String = "r$id",
        cuisines: List<String> = emptyList(),
    ) = Restaurant(
        id = id, name = name, status = status, serviceType = serviceType, preorder = false,
        defaultDisplayRank = rank, dealDisplayRank = 1000.0, newnessDate = "", cuisineTypes = cuisines.mapIndexed { i, c -> CuisineType(i, c, c.lowercase(), i == 0) },
        labels = labels, tags = emptyList(), deals = emptyList(), rating = stars?.let { Rating(ratingStars = it, usersAverageRating = it) },
        driveDistance = distance, deliveryDetails = DeliveryDetails(minimumOrder, fee, fee),
        deliveryType = Restaurant.DeliveryType.RESTAURANT, deliveryEtaMinutes = DeliveryEtaMinutes(), hygieneRating = hygiene,
    )

    /**
     * Keeps only the ids, so orders compare as plain lists.
     */
    private fun sort(type: SortingType, vararg restaurants: Restaurant) =
        RestaurantSorter().fetchRestaurants(restaurants.toList(), type).blockingFirst().map { it.id }

    @Test
    fun everySortKeepsOpenRestaurantsBeforeClosedOnes() {
        // The closed restaurant beats the open one on every key (more stars, shorter distance,
        // lower minimum, no fee), so getting closed after open for every type shows that status is
        // ordered first.
        val closedBest = restaurant(1, status = Restaurant.Status.CLOSED, stars = 5.0, distance = 0.1, minimumOrder = 1.0, fee = 0.0)
        val open = restaurant(2, stars = 3.0, distance = 3.0)
        // The type name is the failure message, naming the sort that broke.
        for (type in SortingType.values()) assertEquals(type.name, listOf(2L, 1L), sort(type, closedBest, open))
    }

    @Test
    fun sortOrdersFollowTheirKeys() {
        // Rating puts higher stars first and an unrated restaurant after the rated ones: 4.8, then
        // 4.1, then none.
        assertEquals(listOf(2L, 3L, 1L), sort(SortingType.RATING, restaurant(1), restaurant(2, stars = 4.8), restaurant(3, stars = 4.1)))
        // A restaurant without a distance goes last.
        assertEquals(listOf(3L, 2L, 1L), sort(SortingType.NEAREST, restaurant(1), restaurant(2, distance = 2.0), restaurant(3, distance = 0.5)))
        // A lower minimum order comes first: 8.0 before 15.0.
        assertEquals(listOf(2L, 1L), sort(SortingType.MIN_ORDER, restaurant(1, minimumOrder = 15.0), restaurant(2, minimumOrder = 8.0)))
        // Best match sorts by ascending default rank: 0, 4, 9.
        assertEquals(listOf(3L, 2L, 1L), sort(SortingType.BEST_MATCH, restaurant(1, rank = 9), restaurant(2, rank = 4), restaurant(3, rank = 0)))
        // Free delivery first, then the lower fee.
        assertEquals(
            listOf(3L, 2L, 1L),
            sort(SortingType.DELIVERY_FEE, restaurant(1, fee = 2.5), restaurant(2, fee = 0.99), restaurant(3, fee = 0.0, labels = listOf(Restaurant.Label.FREE_DELIVERY)))
        )
    }

    @Test
    fun filtersKeepOnlyTheMatchingRestaurants() {
        // Restaurant 1 is collection only, with good hygiene, five stars and no fee; 2 is delivery
        // only, with bad hygiene, and closed; 3 keeps the defaults: both services, no rating and a
        // 1.0 fee.
        val collectionOnly = restaurant(1, serviceType = Restaurant.ServiceType.COLLECTION_ONLY, hygiene = Restaurant.HygieneRating.GOOD, stars = 5.0, fee = 0.0)
        val deliveryOnly = restaurant(2, serviceType = Restaurant.ServiceType.DELIVERY_ONLY, hygiene = Restaurant.HygieneRating.BAD, status = Restaurant.Status.CLOSED)
        val unrated = restaurant(3)
        fun matching(filter: RestaurantFilter) = listOf(collectionOnly, deliveryOnly, unrated).filter { filter.predicate.test(it) }.map { it.id }

        assertEquals(listOf(1L), matching(RestaurantFilter.FIVE_STAR))
        assertEquals(listOf(1L, 3L), matching(RestaurantFilter.OPEN_NOW))
        // FREE_DELIVERY matches restaurant 1 on its zero fee, even though it carries no free
        // delivery label.
        assertEquals(listOf(1L), matching(RestaurantFilter.FREE_DELIVERY))
        assertEquals(listOf(1L), matching(RestaurantFilter.GOOD_HYGIENE))
        // A service filter keeps every restaurant offering that service, so the one offering both
        // passes DELIVERY and COLLECTION.
        assertEquals(listOf(2L, 3L), matching(RestaurantFilter.DELIVERY))
        assertEquals(listOf(1L, 3L), matching(RestaurantFilter.COLLECTION))
        // NONE keeps every restaurant.
        assertEquals(listOf(1L, 2L, 3L), matching(RestaurantFilter.NONE))
    }

    @Test
    fun sponsoredLabelsGoToTheRankedRestaurantsUpToTheLimitAndBoostOnlyTheBestMatch() {
        // Restaurant 2 starts out labelled SPONSORED but is not among the ranked ids, so the
        // results show it without the label.
        val stale = restaurant(2, labels = listOf(Restaurant.Label.SPONSORED))
        val restaurants = listOf(restaurant(1), stale, restaurant(3))

        // The ranked ids are 3, 99 and 1 with a limit of 2. Id 99 matches no restaurant, so the
        // limit counts found restaurants, and both 3 and 1 are labelled. Under best match they
        // move to the front in ranked order, ahead of 2.
        val boosted = applySponsoredLabelAndMaybeBoost(restaurants, listOf(3, 99, 1), 2, SortingType.BEST_MATCH)
        assertEquals(listOf(3L, 1L, 2L), boosted.map { it.id })
        assertEquals(listOf(true, true, false), boosted.map { Restaurant.Label.SPONSORED in it.labels })

        // With a limit of 1, only restaurant 3 is labelled, and under the rating sort the input
        // order 1, 2, 3 is kept.
        val rated = applySponsoredLabelAndMaybeBoost(restaurants, listOf(3, 99, 1), 1, SortingType.RATING)
        assertEquals(listOf(1L, 2L, 3L), rated.map { it.id })
        assertEquals(listOf(false, false, true), rated.map { Restaurant.Label.SPONSORED in it.labels })

        // A limit of 0 labels nothing and also leaves the stale label cleared; an empty input
        // stays empty.
        assertFalse(applySponsoredLabelAndMaybeBoost(restaurants, listOf(3), 0, SortingType.BEST_MATCH).any { Restaurant.Label.SPONSORED in it.labels })
        assertTrue(applySponsoredLabelAndMaybeBoost(emptyList(), listOf(3), 1, SortingType.BEST_MATCH).isEmpty())
    }

    @Test
    fun theSerpFilterCombinesServiceTypeQueryAndCuisineChoices() {
        // This is the screen's filter class, not the RestaurantFilter enum whose values are passed
        // to it.
        val filter = app.restaurant.filter.RestaurantFilter()
        val collectionOnly = restaurant(1, serviceType = Restaurant.ServiceType.COLLECTION_ONLY, name = "Pizza Corner", cuisines = listOf("Pizza"))
        val deliveryOnly = restaurant(2, serviceType = Restaurant.ServiceType.DELIVERY_ONLY, name = "Spice Garden", cuisines = listOf("Indian"))
        val both = restaurant(3, name = "Bella Napoli", cuisines = listOf("Pizza", "Italian"), stars = 5.0)
        val all = listOf(collectionOnly, deliveryOnly, both)
        fun tags(vararg f: RestaurantFilter) = filter.filterByTags(all, f.toSet()).blockingFirst().map { it.id }

        // Delivery or collection narrows only when chosen alone; other filters apply either way.
        assertEquals(listOf(2L, 3L), tags(RestaurantFilter.DELIVERY))
        // With both service types chosen, neither narrows and all three pass; adding FIVE_STAR
        // then keeps only restaurant 3, the one five-star restaurant.
        assertEquals(listOf(1L, 2L, 3L), tags(RestaurantFilter.DELIVERY, RestaurantFilter.COLLECTION))
        assertEquals(listOf(3L), tags(RestaurantFilter.DELIVERY, RestaurantFilter.COLLECTION, RestaurantFilter.FIVE_STAR))

        // A query matches the name or a cuisine, each restaurant once, ignoring case.
        assertEquals(setOf(1L, 3L), filter.filterByQuery(all, " PIZZA").blockingFirst().map { it.id }.toSet())
        // An empty query returns the list unchanged.
        assertEquals(all, filter.filterByQuery(all, "").blockingFirst())

        // Only selected cuisines count; none selected keeps everyone.
        val cuisines = listOf(DisplayCuisineType(1, "Italian", null, 1, false, isSelected = true), DisplayCuisineType(2, "Indian", null, 1, false))
        // Only Italian is selected, so restaurant 3 (Pizza and Italian) passes, while Pizza Corner
        // and Spice Garden do not.
        assertEquals(listOf(3L), filter.filterByCuisine(all, cuisines).blockingFirst().map { it.id })
        assertEquals(all, filter.filterByCuisine(all, cuisines.map { it.copy(isSelected = false) }).blockingFirst())
    }
}
