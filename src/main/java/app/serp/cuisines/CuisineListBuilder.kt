/*
 * Builds the carousel list from the first six cuisines plus any previously selected ones, with
 * duplicates removed, and ends it with a "see more" entry unless the list is empty.
 */
package app.serp.cuisines

import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType

internal object CuisineListBuilder {

    fun buildCuisineList(
        cuisineTypes: List<DisplayCuisineType>,
        cuisineNamesThatWerePreviouslySelected: List<String>
    ): List<DisplayCuisineType> {
        val wasSelected = filterByNames(cuisineTypes, cuisineNamesThatWerePreviouslySelected)
        val firstSix = cuisineTypes.asSequence().take(6).toList()
        // For example, with ten cuisines and selections at positions 2 and 8, the result is
        // positions 0 to 5, then 8, then see more.
        val listWithDupes = firstSix + wasSelected
        val distinct = listWithDupes.distinct()
        return addSeeMore(distinct)
    }

    private fun filterByNames(
        cuisineTypes: List<DisplayCuisineType>,
        cuisineNames: List<String>
    ): List<DisplayCuisineType> {
        // first throws if a selected name is missing from cuisineTypes, so every name passed in
        // must be present.
        return cuisineNames.asSequence().map { valnoVioThatWasSelected ->
            cuisineTypes.first { it.name == valnoVioThatWasSelected }
        }.toList()
    }

    private fun addSeeMore(list: List<DisplayCuisineType>): List<DisplayCuisineType> {
        if (list.isNotEmpty()) {
            return (list + DisplayCuisineType(-2, "see more", "see more", 0, false))
        }
        return list
    }

}
