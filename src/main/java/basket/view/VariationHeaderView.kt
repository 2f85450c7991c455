/*
 * Header contract driven by VariationHeaderBinder. It has showRequired where ModifierHeaderView
 * has showMaxReached, and it has no subtitle methods.
 */
package basket.view

interface VariationHeaderView {
    fun showPartialSelection()
    fun showSingleMandatory()
    fun showRequired()
    fun showOptional()
    fun showFullSelection()
    fun showRemainingChoices(choices: Int)
    fun enableQuantity()
    fun disableQuantity()
    fun hidePrice()
    fun showDiscount(formattedPrice: String)
    fun showSurcharge(formattedPrice: String)
    fun hideControls()
    fun setName(headerText: String)
    fun showPrice()
    fun hideStepper()
}
