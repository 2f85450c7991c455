/*
 * Declares how a basket summary is shown. Fee, subtotal and total setters take text that is
 * already formatted, and show and hide pairs toggle the adjustments, disclaimer, loading state,
 * banner and total.
 */
package app.basket5

import android.text.SpannableStringBuilder

interface BasketSummaryView {

    /**
     * One adjustment row, held as the text for its name and its value.
     */
    data class AdjustmentText(
        val name: String,
        val value: String
    )

    fun setSubtotal(subtotal: String)
    fun setServiceFee(serviceFee: String)
    fun setDeliveryFee(deliveryFee: String)
    fun setAdjustmentLine(name: String, value: String)
    fun hideAdjustments()
    fun showAdjustments(adjustments: List<AdjustmentText>)
    fun showAdjustmentsPlaceholder()
    fun setTotalLine(name: String, value: String)
    fun showDisclaimer()
    fun hideDisclaimer()
    fun setDisclaimerText(text: SpannableStringBuilder)
    fun setTotalPrice(totalPrice: String)
    fun showLoading()
    fun hideLoading()
    fun showBanner()
    fun hideBanner()
    fun hideTotal()
}
