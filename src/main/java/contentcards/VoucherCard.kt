/*
 * Dismissible voucher card whose display text combines its button text and voucher code.
 */
package contentcards

import com.appboy.models.cards.Card

open class VoucherCard(card: Card) : IconImageCard(card) {
    val voucherCode: String? = card.extras["voucher_code"]
    private val dismissible = true
    /**
     * Built once, at construction: button "Order" and code "X1" give "Order: X1", and a null part
     * prints as "null".
     */
    private val title8: String = "$supportedServiceTypes: $voucherCode"
    override fun getDisplayText(): String? = title8
    override fun isDismissible(): Boolean = dismissible
}
