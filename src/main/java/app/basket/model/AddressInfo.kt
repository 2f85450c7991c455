/*
 * Holds an address that Gson fills from JSON by the serialized names, with private setters so only
 * reflection writes the fields once the object exists. hashCode, equals and toString each read
 * every lateinit field, so all three throw UninitializedPropertyAccessException if the JSON lacked
 * any of city, region, locality, postalCode or countryCode. Equality is by value across all seven
 * fields, and the two read-only aliases simply return city and postalCode.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName

class AddressInfo {
    /**
     * Nullable, unlike the other strings: a missing key leaves it null, and hashCode then counts
     * it as 0.
     */
    @SerializedName("addressLines")
    var addressLines: List<String>? = null
        private set

    @SerializedName("city")
    lateinit var city: String
        private set

    @SerializedName("region")
    private lateinit var region: String

    @SerializedName("locality")
    lateinit var locality: String
        private set

    @SerializedName("postalCode")
    lateinit var postalCode: String
        private set

    @SerializedName("countryCode")
    private lateinit var countryCode: String

    /**
     * Also nullable; a missing location hashes as 0 and equals only another missing one.
     */
    @SerializedName("location")
    var location: DriverLocation? = null
        private set


    /**
     * Read-only aliases that return city and postalCode unchanged.
     */
    val cityName: String
        get() = city
    val postalCodeValue: String
        get() = postalCode

    /**
     * Folds the fields in the order equals checks them, using the usual 31 multiplier and 0 for
     * nulls, so equal addresses hash alike.
     */
    override fun hashCode(): Int {
        var result = addressLines?.hashCode() ?: 0
        result = 31 * result + city.hashCode()
        result = 31 * result + region.hashCode()
        result = 31 * result + locality.hashCode()
        result = 31 * result + postalCode.hashCode()
        result = 31 * result + countryCode.hashCode()
        result = 31 * result + (location?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AddressInfo) {
            return false
        }
        if (addressLines != other.addressLines) {
            return false
        }
        if (city != other.city) {
            return false
        }
        if (region != other.region) {
            return false
        }
        if (locality != other.locality) {
            return false
        }
        if (postalCode != other.postalCode) {
            return false
        }
        if (countryCode != other.countryCode) {
            return false
        }
        if (location != other.location) {
            return false
        }
        return true
    }

    override fun toString(): String {
        return "AddressInfo(addressLines=$addressLines, city=$city, region=$region, locality=$locality, postalCode=$postalCode, countryCode=$countryCode, location=$location)"
    }

}
