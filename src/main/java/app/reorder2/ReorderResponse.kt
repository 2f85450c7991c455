/*
 * Holds a reorder reply read by Gson, each field bound to the JSON key of the same name, with the
 * service type mapped through ServiceType's serialized names.
 */
package app.reorder2

import com.google.gson.annotations.SerializedName

data class ReorderResponse(
    @SerializedName("basketId")
    val basketId: String,
    @SerializedName("menuId")
    val menuId: String,
    @SerializedName("serviceType")
    val serviceType: ServiceType,
    @SerializedName("unavailableProductIds")
    val unavailableProductIds: List<String>,
)
