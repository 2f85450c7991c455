package pay.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * All three fields are non-null and required at construction.
 */
data class CardParameters(

    @c_2("allowedAuthMethods")
    val allowedAuthMethods: List<String>,

    @c_2("allowedCardNetworks")
    val allowedCardNetworks: List<String>,

    @c_2("allowPrepaidCards")
    val allowPrepaidCards: Boolean
)
