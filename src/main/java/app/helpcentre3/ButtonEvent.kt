/*
 * Gson-mapped button event; all four fields are nullable, and value can take any JSON type.
 */
package app.helpcentre3

data class ButtonEvent(
    @com.google.gson.annotations.SerializedName("category") val category: String?,
    @com.google.gson.annotations.SerializedName("action") val action: String?,
    @com.google.gson.annotations.SerializedName("label") val label: String?,
    @com.google.gson.annotations.SerializedName("value") val value: Any?

)
