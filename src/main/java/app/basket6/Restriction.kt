/*
 * Wraps one basket restriction whose type Gson reads from the Type key.
 */
package app.basket6

import com.google.gson.annotations.SerializedName

data class Restriction(
        @SerializedName("Type") val type: RestrictionType?
)
