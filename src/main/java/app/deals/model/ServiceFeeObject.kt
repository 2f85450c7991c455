package app.deals.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Either fixed or percentage may be null; nothing here enforces exactly one.
 */
data class ServiceFeeObject(
    @c_2("Use") val use: String,
    @c_2("Fixed" ) val fixed: Fixed?,
    @c_2("Percentage") val percentage: Percentage?,
)
