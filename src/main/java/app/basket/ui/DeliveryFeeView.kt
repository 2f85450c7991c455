/*
 * Receives the delivery fee rows that DeliveryFeesPresenter chooses, already formatted as strings.
 */
package app.basket.ui

interface DeliveryFeeView {
    fun showFeeOnly(formatMoney: String, formattedFee: String)
    fun showStrikethroughFee(formattedFee: String, formatMoney: String, formattedFee1: String)
    fun showFreeDelivery(formatMoney: String, formattedFee: String)
}
