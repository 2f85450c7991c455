package app.reorder2

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is non-null, including the list of unavailable product ids.
 */
data class ReorderResponse(
    @c_2("basketId")
    val basketId: String,
    @c_2("menuId")
    val menuId: String,
    @c_2("serviceType")
    val serviceType: ServiceType,
    @c_2("unavailableProductIds")
    val unavailableProductIds: List<String>,
)
