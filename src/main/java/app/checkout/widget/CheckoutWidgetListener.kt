/*
 * Callback through which checkout widgets report each ToggleState change.
 */
package app.checkout.widget

import com.renvalio.checkout.ui.nativecheckout.widgets.ToggleState

interface CheckoutWidgetListener {
    /**
     * Widget events
     */
    fun onWidgetEvent(event: ToggleState)
}
