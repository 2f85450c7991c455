package app.deals.model

import com.google.gson.annotations.SerializedName

/**
 * Describes one service fee: a Use string plus optional Fixed and Percentage forms, either of
 * which may be null.
 */
data class ServiceFeeObject(
    @SerializedName("Use") val use: String,
    @SerializedName("Fixed" ) val fixed: Fixed?,
    @SerializedName("Percentage") val percentage: Percentage?,
)
