package app.basket6

import i8.c_2

/**
 * Type is nullable; callers must handle a restriction with no type.
 */
data class Restriction(
        @c_2("Type") val type: RestrictionType?
)
