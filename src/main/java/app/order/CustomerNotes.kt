package app.order

import i8.c_2

/**
 * Both notes default to an empty string, so a note left out is never null.
 */
data class CustomerNotes(
    @c_2("NoteForRestaurant") val noteForRestaurant: String = "",
    @c_2("NoteForDriver") val noteForDriver: String = ""
)
