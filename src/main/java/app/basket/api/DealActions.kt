package app.basket.api

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each list may be null on its own. Removed shares the Remove type with products.
 */
data class DealActions(
    @c_2("Added") private val added: List<AddDeal>?,
    @c_2("Removed") private val removed: List<Remove>?,
    @c_2("Updated") private val updated: List<UpdateDeal>?
)
