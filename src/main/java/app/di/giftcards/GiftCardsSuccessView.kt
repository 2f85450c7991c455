/*
 * Passive view contract the presenter drives: two click setters and amount text.
 */
package app.di.giftcards

internal interface GiftCardsSuccessView {
    fun setOnOrderFoodClick(clickAction: () -> Unit)
    fun setOnRedeemAnotherCardClick(clickAction: () -> Unit)
    fun showAmount(text: String)
}
