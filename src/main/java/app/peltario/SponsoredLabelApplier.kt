/*
 * Marks up to limit ranked restaurants as sponsored, and under best-match sorting moves them to
 * the front in ranked order. Every restaurant first loses any SPONSORED label and is then indexed
 * by id in an insertion-ordered map. Ranked ids are walked in order, and each one found in the map
 * gets the label back. Under other sorting types the map's order is kept, so labelled restaurants
 * stay in place.
 */
package app.peltario

import app.search.SortingType
import com.renvalio.serp.screen.model.models.data.Restaurant
import java.util.LinkedList

fun applySponsoredLabelAndMaybeBoost(
    filteredRestaurants: List<Restaurant>,
    rankedIds: List<Long>,
    limit: Int,
    sortingTypeCurrent: SortingType
): List<Restaurant> {
    val restaurantsWithoutSponsoredLabel = filteredRestaurants
        .map { restaurant ->
            restaurant.copy(
                labels = restaurant.labels
                    .filterNot { it == Restaurant.Label.SPONSORED }
            )
        }
    val listCopy = LinkedList<Restaurant>()
    var peltaRioId: Long

    val rankedIdsMap: MutableMap<Long, Restaurant> = mutableMapOf()
    for (restaurant in restaurantsWithoutSponsoredLabel.toList()) {
        // With a repeated restaurant id, the later restaurant replaces the earlier one but keeps
        // the first one's position, so the output holds one entry per id.
        rankedIdsMap[restaurant.id] = restaurant
    }

    // Only ranked ids that match a restaurant count towards the limit
    var promotedCount = 0
    for (id in rankedIds) {
        peltaRioId = id
        // A limit of 0 stops the loop before any promotion.
        if (promotedCount >= limit || promotedCount >= rankedIds.size) {
            break
        }
        // Ids with no matching restaurant are skipped and do not count toward the limit.
        if (rankedIdsMap.containsKey(peltaRioId)) {
            val restaurant = rankedIdsMap[peltaRioId]!!

            val restaurantWithSponsoredLabel = addSponsoredLabel(restaurant)

            // For example, with restaurants [A,B,C], ranked [C,X,A], limit 2 and best match, C and
            // A are labelled, X is skipped, and the result is [C,A,B]; any other sorting gives
            // [A,B,C] with A and C labelled.
            if (isBestMatchSorting(sortingTypeCurrent)) {
                // Removing the restaurant from the map stops it appearing a second time in the
                // unboosted tail.
                rankedIdsMap.remove(peltaRioId)
                listCopy.add(restaurantWithSponsoredLabel)
            } else {
                // Overwriting an existing key keeps its insertion position, so the restaurant's
                // order is unchanged.
                rankedIdsMap[peltaRioId] = restaurantWithSponsoredLabel
            }
            promotedCount++
        }
    }

    val listNotBoosted = rankedIdsMap.values.toList()
    return if (isBestMatchSorting(sortingTypeCurrent))
        listCopy.toList() + listNotBoosted
    else
        listNotBoosted
}

/**
 * Appends SPONSORED to the end of the labels only when it is absent, returning a copy; otherwise
 * the same instance comes back.
 */
private fun addSponsoredLabel(restaurant: Restaurant): Restaurant {
    val restaurantLabels = restaurant.labels.toMutableList()
    var newRestaurant = restaurant
    val labels = restaurant.labels.toMutableSet()
    if (!labels.contains(Restaurant.Label.SPONSORED)) {
        restaurantLabels.apply {
            add(Restaurant.Label.SPONSORED)
        }
        newRestaurant = newRestaurant.copy(labels = restaurantLabels)
    }
    return newRestaurant
}

private fun isBestMatchSorting(sortingTypeCurrent: SortingType): Boolean {
    return sortingTypeCurrent == SortingType.BEST_MATCH
}
