/*
 * Wraps a Gson-parsed response with one optional Orderable flag. Outside code can read the flag
 * but not set it, and equality and hashing depend on that flag alone.
 */
package app.contact.response

import com.google.gson.annotations.SerializedName

class ContactDetailsResponse {
    @SerializedName("Orderable")
    var orderable: Boolean? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactDetailsResponse) return false

        if (orderable != other.orderable) return false

        return true
    }

    override fun hashCode(): Int {
        // A missing flag hashes to 0.
        return orderable?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ResponseUpdateContactDetailsNet(isOrderable=$orderable)"
    }
}
