/*
 * Turns a loading, failed or loaded customisation result into view calls, passing enabled
 * customisations to the supplied callback before rebuilding the action list.
 */
package app.orderdetails.help

import app.helpcentre.customisation.CustomisationView
import app.helpcentre3.Customisation
import resource.Resource

class CustomisationPresenter(
    val view: CustomisationView,
    private val onCustomisationLoaded : (Customisation) -> Unit
    ) {

    private fun handleCustomisation(customisation: Customisation) {
        // A disabled config shows both error and empty states; for an enabled one, actions are
        // cleared first so repeated results don't pile up, and a null action list leaves it empty.
        if(customisation.config.isEnabled) {
            onCustomisationLoaded(customisation)
            view.clearActions()
            customisation.personalisation.actions?.forEach { action ->
                view.addAction(action)
            }
            view.showActions()
        } else {
            view.showError()
            view.showEmpty()
        }
    }

    fun onResult(result: Resource<Customisation, Throwable>) {
        if (result is Resource.Success) {
            handleCustomisation(result.value)
        } else  if (result is Resource.Error) {
            view.showError()
        } else if (result is Resource.Loading) {
            view.showLoading()
        }
    }
}
