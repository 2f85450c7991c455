/*
 * Serializable payment type entry with value-based equality. equals, hashCode and toString cover
 * all six constructor properties, including the private ones, as a data class would. Only
 * paymentType has no default, so decoding requires it while the others fall back to empty, null or
 * false.
 */
package com.renvalio.checkout.api.service.model.response.uk

import kotlinx.serialization.Serializable

@Serializable
class AvailablePaymentType(
        private val cardTypes: List<String> = emptyList(),
        private val maxOrderValueCents: Int? = null,
        val paymentType: String,
        private val selected: Boolean = false,
        val token: String = "",
        private val voucherAvailable: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AvailablePaymentType) return false

        if (cardTypes != other.cardTypes) return false
        if (maxOrderValueCents != other.maxOrderValueCents) return false
        if (paymentType != other.paymentType) return false
        if (selected != other.selected) return false
        if (token != other.token) return false
        if (voucherAvailable != other.voucherAvailable) return false

        return true
    }

    /**
     * Folds each field into a 31-based hash, counting a null maxOrderValueCents as 0 and booleans
     * as 1 or 0. It uses the same fields as equals, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = cardTypes.hashCode()
        result = 31 * result + (maxOrderValueCents?.hashCode() ?: 0)
        result = 31 * result + paymentType.hashCode()
        result = 31 * result + (if (selected) 1 else 0)
        result = 31 * result + token.hashCode()
        result = 31 * result + (if (voucherAvailable) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "AvailablePaymentType(" +
                "cardTypes=$cardTypes, " +
                "maxOrderValueCents=$maxOrderValueCents, " +
                "paymentType=$paymentType, " +
                "selected=$selected, " +
                "token=$token, " +
                "voucherAvailable=$voucherAvailable)"
    }
}
