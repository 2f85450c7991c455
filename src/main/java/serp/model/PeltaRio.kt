package serp.model

/**
 * Both fields default to null, so PeltaRio() builds an instance carrying neither value.
 */
data class PeltaRio(
    val filteredSearchPromotedLimit: Int? = null,
    val rankedIds: List<Long>? = null
)
