/*
 * Gson-serialized card options: the accepted auth methods and card networks, and whether prepaid
 * cards are allowed.
 */
package pay.model

import com.google.gson.annotations.SerializedName

data class CardParameters(

    @SerializedName("allowedAuthMethods")
    val allowedAuthMethods: List<String>,

    @SerializedName("allowedCardNetworks")
    val allowedCardNetworks: List<String>,

    @SerializedName("allowPrepaidCards")
    val allowPrepaidCards: Boolean
)
