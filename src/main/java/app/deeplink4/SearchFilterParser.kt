/*
 * Maps deep-link query values to cuisine names, a sort type and filters, and falls back to
 * defaults on unknown values.
 */
package app.deeplink4

import app.filter.RestaurantFilter
import app.search.SortingType
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType

internal fun matchCuisineNames(
    requestedCuisines: List<String>?,
    availableCuisines: List<DisplayCuisineType>,
): List<String> =
    mutableListOf<String>().apply {
        // Each requested value takes the name of the first cuisine whose name or SEO name equals
        // it. Unmatched values are dropped, repeats are kept, and null input gives an empty list.
        requestedCuisines?.forEach { cuisine ->
            for (available in availableCuisines) {
                if (cuisine == available.name || cuisine == available.seoName) {
                    add(available.name)
                    break
                }
            }
        }
    }

/**
 * Null or unrecognised values fall back to BEST_MATCH.
 */
internal fun parseSortOrder(sortOrder: String?): SortingType =
    when (sortOrder) {
        "minimum_order" -> SortingType.MIN_ORDER
        "distance" -> SortingType.NEAREST
        "avg_rating" -> SortingType.RATING
        "delivery_fee" -> SortingType.DELIVERY_FEE
        else -> SortingType.BEST_MATCH
    }

internal fun parseFilters(filters: List<String>?): List<RestaurantFilter> =
    // Use LinkedHashSet to preserve order.
    linkedSetOf<RestaurantFilter>().apply {
        // Null or empty input gives [NONE]. The set collapses repeats while keeping first-seen
        // order, so [open_now, x, open_now, y] gives [OPEN_NOW, NONE].
        if (filters.isNullOrEmpty()) {
            add(RestaurantFilter.NONE)
        } else {
            filters.forEach {
                when (it) {
                    "collection" -> add(RestaurantFilter.COLLECTION)
                    "five_star" -> add(RestaurantFilter.FIVE_STAR)
                    "free_delivery" -> add(RestaurantFilter.FREE_DELIVERY)
                    "open_now" -> add(RestaurantFilter.OPEN_NOW)
                    "new" -> add(RestaurantFilter.NEW_RESTAURANTS)
                    "with_discounts" -> add(RestaurantFilter.WITH_DISCOUNTS)
                    else -> add(RestaurantFilter.NONE)
                }
            }
        }
    }.toList()
