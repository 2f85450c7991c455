/*
 * Voucher card adding an image url and a background-image extra.
 */
package contentcards

import com.appboy.models.cards.Card

class BackgroundImageCard(card: Card) : VoucherCard(card) {
    override val cardImageUrl = card.findImageUrl()

    override val backgroundImage1 = card.extras["background_image_1"]
}
