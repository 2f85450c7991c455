/*
 * Display operations driven by ModifierHeaderBinder.bind, which decides which ones to call for
 * each header, so implementations only render.
 */
package basket.view

interface ModifierHeaderView {
    fun showPartialSelection()
    fun showSingleMandatory()
    fun showMaxReached()
    fun showOptional()
    fun showFullSelection()
    fun showRemainingChoices(remainingChoices: Int)
    fun showSingleOptional()
    fun enableQuantity()
    fun disableQuantity()
    fun hidePrice()
    fun showDiscount(formattedPrice: String)
    fun showSurcharge(formattedPrice: String)
    fun hideSubtitle()
    fun hideControls()
    fun setName(headerText: String)
    fun showPrice()
    fun hideStepper()
    fun showSubtitle(subtitle: String)
}
