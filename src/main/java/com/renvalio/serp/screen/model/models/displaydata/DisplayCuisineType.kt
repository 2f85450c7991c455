package com.renvalio.serp.screen.model.models.displaydata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys are PascalCase via SerialName. IsSelected and TopCuisinePriority may be missing from
 * input and then decode as false and null.
 */
@Serializable
data class DisplayCuisineType(
    @SerialName("Id") val id: Int,
    @SerialName("Name") val name: String,
    @SerialName("SeoName") val seoName: String?,
    @SerialName("RestaurantsCount") val restaurantsCount: Int,
    @SerialName("IsTopCuisine") val isTopCuisine: Boolean,
    @SerialName("IsSelected") var isSelected: Boolean = false,

    @SerialName("TopCuisinePriority") var topCuisinePriority: Int? = null
) {
    // Copies every field of the given cuisine type.
    constructor(displayCuisineType: DisplayCuisineType) : this(
        displayCuisineType.id,
        displayCuisineType.name,
        displayCuisineType.seoName,
        displayCuisineType.restaurantsCount,
        displayCuisineType.isTopCuisine,
        displayCuisineType.isSelected,
        displayCuisineType.topCuisinePriority
    )

    /**
     * This getter has no backing field, so it is never serialized; it always returns name
     * unchanged.
     */
    val displayName: String
        get() = name

    // The names the refine list reads: selection, count, and the image (top cuisines only) by seo name.
    val selected: Boolean
        get() = isSelected
    val count: Int
        get() = restaurantsCount
    val imageKey: String?
        get() = seoName
    val imageUrl: String?
        get() = if (isTopCuisine) seoName else null

    // The name the cuisines carousel filters by (the view model's cuisine filters hold names).
    val filterName: String
        get() = name
}
