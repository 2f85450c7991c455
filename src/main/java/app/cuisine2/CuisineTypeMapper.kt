/*
 * Maps each container's cuisine types to Cuisine values, with a null list becoming empty, hands
 * isHalal and halalCuisine to plusElementIf, then flattens everything into one set.
 */
package app.cuisine2

import app.utils.android.plusElementIf
import cuisines.Cuisine
import cuisines.halalCuisine

fun CuisineTypesResponse.toCuisineTypes(): Set<Cuisine> = containers.map { container ->
    container.cuisineTypes?.map {
        Cuisine(
            id = it.id,
            displayName = it.name,
            seoName = it.uniqueName
        )
    }.orEmpty().plusElementIf(container.isHalal, halalCuisine)
}.flatten().toSet()
