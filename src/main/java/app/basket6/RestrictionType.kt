package app.basket6

import i8.c_2

/**
 * ALCOHOL is the only restriction kind this enum declares.
 */
enum class RestrictionType {
        @c_2("Alcohol")
        ALCOHOL
}
