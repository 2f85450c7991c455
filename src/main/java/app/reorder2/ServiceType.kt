package app.reorder2

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each constant's value repeats the string in its annotation; keep them equal.
 */
enum class ServiceType(val value: String) {
    @c_2("Collection")
    COLLECTION("Collection"),

    @c_2("Delivery")
    DELIVERY("Delivery")
}
