/*
 * Callback that receives the ToggleState when a location is selected.
 */
package location

import com.renvalio.location.widget.ToggleState

interface LocationListener {
    fun onLocationSelected(toggleState: ToggleState)
}
