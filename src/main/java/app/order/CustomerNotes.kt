package app.order

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both notes default to an empty string, so a note left out is never null.
 */
data class CustomerNotes(
    @c_2("NoteForRestaurant") val noteForRestaurant: String = "",
    @c_2("NoteForDriver") val noteForDriver: String = ""
)
