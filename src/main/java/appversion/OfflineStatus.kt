/*
 * Describes one offline status entry read by Gson, with an id, start and end date strings, a
 * title, a message and an image URL, each null when missing from the JSON. Its value-based equals
 * and hashCode over all six fields let lists of these entries be compared inside
 * ApplicationVersion.
 */
package appversion

import com.google.gson.annotations.SerializedName

class OfflineStatus {

    @SerializedName(value = "id")
    var statusId: String? = null

    /**
     * Dates are kept as raw strings, and no parsing or range check happens here.
     */
    @SerializedName(value = "startDate")
    var startDate: String? = null

    @SerializedName(value = "endDate")
    var endDate: String? = null

    @SerializedName(value = "title")
    var title: String? = null

    @SerializedName(value = "message")
    var message: String? = null

    @SerializedName(value = "imageUrl")
    var imageUrl: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfflineStatus) return false
        if (statusId != other.statusId) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        if (title != other.title) return false
        if (message != other.message) return false
        if (imageUrl != other.imageUrl) return false
        return true
    }

    /**
     * A null field contributes 0 before the next multiply by 31.
     */
    override fun hashCode(): Int {
        var result = statusId?.hashCode() ?: 0
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the id under its JSON name rather than statusId.
     */
    override fun toString(): String {
        return "OfflineStatus(" +
                "id=$statusId, " +
                "startDate=$startDate, " +
                "endDate=$endDate, " +
                "title=$title, " +
                "message=$message, " +
                "imageUrl=$imageUrl)"
    }


}
