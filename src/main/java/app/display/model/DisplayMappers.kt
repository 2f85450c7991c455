/*
 * Maps api types to display models field by field; for search targets, cuisineFilters becomes
 * cuisines, refinements becomes filters and sortOrder is copied as is.
 */
package app.display.model

import app.home.model.ApiViewSearchTarget
import app.home.model.CuisineResponse

fun CuisineResponse.toDisplayCuisine() = DisplayCuisine(
    name = name,
    seoName = seoName
)

fun ApiViewSearchTarget.toDisplayItem() =
    DisplayViewSearchTarget(
        cuisines = cuisineFilters,
        sortOrder = sortOrder,
        filters = refinements
    )
