/*
 * Gson-mapped timeslot holding a menu id, a date-time string and an asap flag under capitalised
 * JSON keys.
 */
package app.order

data class FulfilmentTimeslot(
    @com.google.gson.annotations.SerializedName("MenuId") private val menuId: String,
    @com.google.gson.annotations.SerializedName("DateTime") private val time: String,
    @com.google.gson.annotations.SerializedName("Asap") private val asap: Boolean,
)
