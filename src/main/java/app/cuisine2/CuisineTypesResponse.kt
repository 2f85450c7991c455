package app.cuisine2

import com.google.gson.annotations.SerializedName

/**
 * Body of the cuisines call: cuisine types grouped in containers, some of them halal.
 */
data class CuisineTypesResponse(
    @SerializedName("CuisineTypesContainers")
    val containers: List<CuisineTypesContainer>
)
