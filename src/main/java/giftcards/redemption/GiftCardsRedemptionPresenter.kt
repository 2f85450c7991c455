/*
 * Connects the redemption view to the host's Callbacks and forwards simple state changes to it.
 * bind must run before input can arrive, since it shows the screen and progress, then installs the
 * help, input and apply listeners. onStop hides any error, and handleValidation closes the view
 * after a success.
 */
package giftcards.redemption

import app.redemption.RedemptionFragmentArgument

class GiftCardsRedemptionPresenter(
    private val view: GiftCardsRedemptionView,
    private val callback: Callbacks
) {

    interface Callbacks {
        fun onUserInput(code: String)
        fun onApplyButtonClick(code: String)
        fun onGoToHelpCentreButtonClick()
    }

    fun bind() {
        view.showScreen()
        view.showProgress()
        view.setupToolbar()
        view.setupInputField()
        view.setHelpCentreClickListener(callback::onGoToHelpCentreButtonClick)
        view.setUserInputListener(callback::onUserInput)
        view.setApplyButtonClickListener(callback::onApplyButtonClick)
    }

    fun onStop() {
        view.hideError()
    }

    fun setApplyEnabled(areEnabled: Boolean) {
        view.setApplyButtonEnabled(areEnabled)
    }

    /**
     * Does nothing unless the argument's fromSuccess flag is set.
     */
    fun handleValidation(arg: RedemptionFragmentArgument) {
        if (arg.fromSuccess) view.close()
    }
}
