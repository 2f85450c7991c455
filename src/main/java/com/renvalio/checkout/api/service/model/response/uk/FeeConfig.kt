/*
 * Serializable holder for a single fee amount in cents, compared and hashed by that amount alone.
 */
package com.renvalio.checkout.api.service.model.response.uk

import kotlinx.serialization.Serializable

@Serializable
class FeeConfig(
        private val amountCents: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeeConfig) return false
        return amountCents == other.amountCents
    }

    /**
     * The amount itself is the hash, so a fee of 250 cents hashes to 250.
     */
    override fun hashCode(): Int {
        return amountCents
    }

    override fun toString(): String {
        return "FeeConfig(amountCents=$amountCents)"
    }
}
