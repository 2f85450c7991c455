/*
 * Callback that the carousel's see-more button uses to open the cuisine filters.
 */
package app.serp.cuisines

interface CuisinesFiltersScreenOpener {
    fun onCuisinesFilterClicked()
}
