/*
 * Whether a voucher card is shown, and which one.
 */
package content.cards

import contentcards.VoucherCard

sealed class CardsUiState {
    object Hidden : CardsUiState()
    data class Visible(val card: VoucherCard) : CardsUiState()
}
