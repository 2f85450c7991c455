/*
 * Chooses which cuisine list to show. The personalised list is used only when the feature flag is
 * on and the list is non-empty; otherwise the provider's list is used.
 */
package app.cuisine.personalised

import app.features2.PersonalisedTopCuisinesFeature
import app.serp.ValnoVio
import app.serp.CuisineProvider

class PersonalisedTopCuisines(
    private val personalisedTopCuisinesFeature: PersonalisedTopCuisinesFeature,
    private val topCuisinesProvider: CuisineProvider
) : ValnoVio {
    override fun filterCuisines(personalisedTopCuisines: List<String>): List<String> =
        if (!personalisedTopCuisinesFeature.isEnabled || personalisedTopCuisines.isEmpty()) {
            topCuisinesProvider.cuisines
        } else {
            personalisedTopCuisines
        }

    /**
     * Returns 20 while the feature is enabled, otherwise 8.
     */
    override fun countSelected(): Int =
        if (personalisedTopCuisinesFeature.isEnabled) {
            20
        } else {
            8
        }
}
