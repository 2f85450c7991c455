/*
 * Lists the service types; Gson maps JSON "Collection" and "Delivery" onto them, and value holds
 * that same string.
 */
package app.reorder2

import com.google.gson.annotations.SerializedName

enum class ServiceType(val value: String) {
    @SerializedName("Collection")
    COLLECTION("Collection"),

    @SerializedName("Delivery")
    DELIVERY("Delivery")
}
