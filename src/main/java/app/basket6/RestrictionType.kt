package app.basket6

import com.google.gson.annotations.SerializedName as c_2

/**
 * ALCOHOL is the only restriction kind this enum declares.
 */
enum class RestrictionType {
        @c_2("Alcohol")
        ALCOHOL
}
