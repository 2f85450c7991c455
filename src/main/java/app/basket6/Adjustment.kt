package app.basket6

import com.google.gson.annotations.SerializedName as c_2

/**
 * Unlike the other basket models, every field here is mutable (var).
 */
data class Adjustment(
    @c_2("Name")
    var name: String,
    @c_2("Adjustment")
    var adjustmentValue: Double,
    @c_2("Description")
    var description: String
)
