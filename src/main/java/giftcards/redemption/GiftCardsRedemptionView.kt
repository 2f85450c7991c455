/*
 * Lists the screen operations the presenter drives: setup, listeners for help, input and apply,
 * apply-button enabling, error hiding, progress, showing and closing.
 */
package giftcards.redemption

interface GiftCardsRedemptionView {
    fun setupToolbar()
    fun setupInputField()
    fun setHelpCentreClickListener(onClickListener: () -> Unit)
    fun hideError()
    fun setApplyButtonEnabled(areEnabled: Boolean)
    fun setUserInputListener(onUserInputListener: (String) -> Unit)
    fun setApplyButtonClickListener(onApplyButtonClickListener: (String) -> Unit)
    fun showScreen()
    fun close()
    fun showProgress()
}
