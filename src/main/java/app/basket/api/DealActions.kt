/*
 * Groups deal changes for a basket update into added, removed and updated lists, each optional.
 */
package app.basket.api

import com.google.gson.annotations.SerializedName

data class DealActions(
    @SerializedName("Added") private val added: List<AddDeal>?,
    @SerializedName("Removed") private val removed: List<Remove>?,
    @SerializedName("Updated") private val updated: List<UpdateDeal>?
)
