/*
 * Notes for the restaurant and the driver, each defaulting to an empty string.
 */
package app.order

import com.google.gson.annotations.SerializedName

data class CustomerNotes(
    @SerializedName("NoteForRestaurant") val noteForRestaurant: String = "",
    @SerializedName("NoteForDriver") val noteForDriver: String = ""
)
