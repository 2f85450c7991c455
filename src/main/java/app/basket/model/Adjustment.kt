/*
 * Holds one priced adjustment that Gson reads from JSON; only name and price can be read outside,
 * but all four fields take part in equality, hashing and toString.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName

class Adjustment {
    @SerializedName("name")
    lateinit var name: String
        private set

    @SerializedName("adjustmentType")
    private lateinit var adjustmentType: String

    @SerializedName("description")
    private lateinit var description: String

    /**
     * Stays 0.0 when the JSON has no price key, since Gson leaves the initializer value in place.
     */
    @SerializedName("price")
    var price: Double = 0.0
        private set

    /**
     * Hashes each field in the order equals checks it, so two equal adjustments give the same
     * hash; throws if a lateinit string was never set.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + adjustmentType.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + price.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Adjustment) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (adjustmentType != other.adjustmentType) {
            return false
        }
        if (description != other.description) {
            return false
        }
        if (price != other.price) {
            return false
        }
        return true
    }

    override fun toString(): String {
        return "Adjustment(name=$name, adjustmentType=$adjustmentType, description=$description, price=$price)"
    }


}
