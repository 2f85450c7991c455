/*
 * Defines the content state that the help-centre view model publishes, built from a customisation,
 * an order outcome and a section list.
 */
package app.presentation.view

import app.basket.model.Order
import app.helpcentre3.Customisation
import helpcentre.content.Section
import orders.history.ErrorType
import app.result.Result2

sealed class HelpCentreContent {

    data class Success constructor(
        val customisation: Customisation,
        val order: Result2<ErrorType, Order>,
        val sectionList: List<Section>,
    ) : HelpCentreContent()
}
