/*
 * Counts each cuisine across the given restaurants and pins personalised top cuisines. mapCuisines
 * builds the counted list, groups it by SEO name or name, and writes a priority into the first
 * entry of each matched group. It then flattens the groups and sorts them. The priorities live in
 * a mutable field of the freshly built objects.
 */
package app.cuisines

import app.serp.ValnoVio
import app.serp.CuisineMapper
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType

/**
 * Builds the display cuisines of the given restaurants, with a count per cuisine,
 * and orders the personalised top cuisines first when there are enough of them.
 * */
class CuisineGrouper(
    private val personalisedTopCuisinesExperimentHandler: ValnoVio,
) : CuisineMapper {

    override fun mapCuisines(
        restaurants: List<Restaurant>,
        personalisedTopCuisines: List<String>
    ): List<DisplayCuisineType> {
        val displayCuisines = buildCuisines(restaurants)

        val cuisines = displayCuisines.groupBy {
            it.seoName ?: it.name
        }.let {
            prioritiseCuisines(it, personalisedTopCuisines)
        }.populateViewList()

        // Pinning needs at least two matched cuisines. With only one, its priority is cleared and
        // the whole list is sorted by name. Otherwise pinned cuisines come first in priority order
        // and the rest follow by name.
        return if (hasEnoughCuisines(cuisines)) cuisines.sortByPinnedThenName() else cuisines.unpinPersonalisedThenSortByName()
    }

    override fun buildCuisines(restaurants: List<Restaurant>): List<DisplayCuisineType> {
        // Equal cuisine entries from different restaurants merge into one key, so a cuisine listed
        // by three restaurants yields one entry with count 3.
        val nonUniqueCuisines = restaurants.flatMap {
            it.cuisineTypes
        }.groupingBy { it.copy() }.eachCount()
        return nonUniqueCuisines.map { entry ->
            DisplayCuisineType(
                entry.key.id,
                entry.key.name,
                entry.key.uniqueName,
                entry.value,
                entry.key.isPrimary,
                false,
            )
        }
    }

    private fun hasEnoughCuisines(cuisines: List<DisplayCuisineType>) = cuisines.count { it.topCuisinePriority != null } >= 2

    private fun prioritiseCuisines(
        cuisines: Map<String, List<DisplayCuisineType>>,
        personalisedTopCuisines: List<String>
    ) = cuisines.apply {
        // Example: the filtered list is [pizza, sushi, thai], the map holds only pizza and thai,
        // and countSelected is 2. Pizza gets priority 0 and thai gets 1. Any other entries in
        // those groups stay unpinned.
        personalisedTopCuisinesExperimentHandler.filterCuisines(personalisedTopCuisines)
            .filter { containsKey(it) }
            .take(personalisedTopCuisinesExperimentHandler.countSelected())
            .forEachIndexed { mutableIndex, cuisineKey ->
                get(cuisineKey)?.get(0)?.topCuisinePriority = mutableIndex
            }
    }
    private fun Map<String, List<DisplayCuisineType>>.populateViewList() = values.flatMap { it }

    private fun List<DisplayCuisineType>.unpinPersonalisedThenSortByName() = this.onEach { it.topCuisinePriority = null }.sortByCuisineName()

    private fun List<DisplayCuisineType>.sortByCuisineName() = sortedBy { it.name }

    private fun List<DisplayCuisineType>.sortByPinnedThenName() =
        sortedWith(compareBy<DisplayCuisineType, Int?>(nullsLast()) { it.topCuisinePriority }.thenBy { it.name })
}
