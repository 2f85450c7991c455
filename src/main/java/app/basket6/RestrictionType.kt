/*
 * Lists restriction types, and Gson maps the JSON string Alcohol to ALCOHOL.
 */
package app.basket6

import com.google.gson.annotations.SerializedName

enum class RestrictionType {
        @SerializedName("Alcohol")
        ALCOHOL
}
