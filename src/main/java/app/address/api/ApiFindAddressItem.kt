/*
 * Holds one entry of a find-address response as Gson maps it: each capitalised JSON key fills the
 * matching property, and any key missing from the JSON leaves its property null.
 */
package app.address.api

import com.google.gson.annotations.SerializedName

data class ApiFindAddressItem(
    @SerializedName("Id")
    val id: String? = null,

    @SerializedName("Type")
    val type: String? = null,

    @SerializedName("Text")
    val text: String? = null,

    @SerializedName("Highlight")
    val highlight: String? = null,

    @SerializedName("Description")
    val description: String? = null,

    @SerializedName("Error")
    val error: String? = null,

    @SerializedName("Cause")
    val cause: String? = null,

    @SerializedName("Resolution")
    val resolution: String? = null
)
