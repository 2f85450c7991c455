/*
 * Describes one menu group by id, with its service types, weekly schedules and categories;
 * pre-order times are nullable in the JSON and exposed through a getter that never returns null.
 */
package app.deals.model

import com.google.gson.annotations.SerializedName

data class Menu(
    @SerializedName("MenuGroupId")
    val menuGroupId: String,
    @SerializedName("Description")
    val description: String,
    @SerializedName("ServiceTypes")
    val serviceTypes: List<String>,
    @SerializedName("Schedules")
    val schedules: List<Schedule>,
    @SerializedName("PreOrderEnabledTimes")
    private val _preorderEnabledTimes: List<PreorderEnabledTime>?,
    @SerializedName("Categories")
    val categories: List<Category>
) {

    /**
     * Gives an empty list when PreOrderEnabledTimes is absent or null, so callers can iterate
     * without null checks.
     */
    val preOrderEnabledTimes: List<PreorderEnabledTime>
        get() = _preorderEnabledTimes ?: emptyList()
}
