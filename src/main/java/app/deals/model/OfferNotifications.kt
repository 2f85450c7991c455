/*
 * Wraps the list of offer notifications found under the offerNotifications key of a JSON payload.
 */
package app.deals.model

import app.deals.model.OfferNotification
import com.google.gson.annotations.SerializedName

data class OfferNotifications(
    @SerializedName("offerNotifications") val offerNotifications: List<OfferNotification>
) {
    companion object {
        /**
         * A shared instance with no notifications, usable as a default.
         */
        val empty: OfferNotifications = OfferNotifications(emptyList())
        val stampCardName: String = "StampCard"
    }
}
