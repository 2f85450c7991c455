/*
 * Exposes a stamp card's claim state, stamp count and expiry. Some values are read at construction
 * and others are read again from deliveryMenuStatus on each access.
 */
package contentcards

import com.appboy.models.cards.Card
import java.time.LocalDateTime

class StampCard(card: Card) : BrazeCard(card) {
    /**
     * Only a case-insensitive "true" gives true; a missing extra gives false.
     */
    val isReadyToClaim = card.extras["is_ready_to_claim"].toBoolean()
    val subtitle: String? = card.cardTitle()
    /** The text a card ready to claim shows: its description. */
    val readyToClaimDescription: String get() = description ?: ""

    val expiryLine: String?
        get() = deliveryMenuStatus.extras["expiry_line"]
    private val discountPercentage = card.extras["discount_percentage"]?.toIntOrNull()
    /**
     * A missing or non-numeric value gives 0.
     */
    val earnedStamps: Int
        get() = deliveryMenuStatus.extras["earned_stamps"]?.toIntOrNull() ?: 0
    val expiryDate: LocalDateTime?
        get() = deliveryMenuStatus.extras["expiry_date"]?.let { date ->
            runCatching {
                // A value that LocalDateTime.parse rejects gives null instead of throwing.
                LocalDateTime.parse(date)
            }.getOrNull()
        }
}
