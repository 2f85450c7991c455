package app.basket6

import com.google.gson.annotations.SerializedName as c_2

/**
 * Type is nullable; callers must handle a restriction with no type.
 */
data class Restriction(
        @c_2("Type") val type: RestrictionType?
)
