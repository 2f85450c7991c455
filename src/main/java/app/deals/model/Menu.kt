package app.deals.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only the pre-order times may be absent; the other lists are non-nullable.
 */
data class Menu(
    @c_2("MenuGroupId")
    val menuGroupId: String,
    @c_2("Description")
    val description: String,
    @c_2("ServiceTypes")
    val serviceTypes: List<String>,
    @c_2("Schedules")
    val schedules: List<Schedule>,
    @c_2("PreOrderEnabledTimes")
    private val _preorderEnabledTimes: List<PreorderEnabledTime>?,
    @c_2("Categories")
    val categories: List<Category>
) {

    /**
     * Null reads as an empty list, so no pre-order times and none sent look the same.
     */
    val preOrderEnabledTimes: List<PreorderEnabledTime>
        get() = _preorderEnabledTimes ?: emptyList()
}
