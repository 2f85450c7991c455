/*
 * Holds the reply to setting a fulfilment slot, read from JSON by Gson: whether the order can be
 * placed, and any prompts for the user. Equality covers both fields.
 */
package app.checkout.response

import com.google.gson.annotations.SerializedName

class ResponseSetFulfilmentTimeSlotNet {
    @get:JvmName("isOrderable")
    @SerializedName("IsOrderable")
    var isOrderable: Boolean = false
        private set

    @SerializedName("UserPrompts")
    var userPrompts: List<UserPromptNet>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResponseSetFulfilmentTimeSlotNet) return false

        if (isOrderable != other.isOrderable) return false
        if (userPrompts != other.userPrompts) return false

        return true
    }

    override fun hashCode(): Int {
        // isOrderable seeds the hash as 1 or 0, and then the prompt list adds its own hash, or 0
        // when it is null.
        var result = if (isOrderable) 1 else 0
        result = 31 * result + (userPrompts?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ResponseSetFulfilmentTimeSlotNet(isOrderable=$isOrderable, userPrompts=$userPrompts)"
    }
}
