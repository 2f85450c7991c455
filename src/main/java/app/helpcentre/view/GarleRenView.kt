package app.helpcentre.view

import app.helpcentre3.DisplayData
import app.helpcentre3.StepResponse
import com.renvalio.helpcentre.model.garleren.ChapiStubType

/**
 * Receives one CHAPI flow step: what to display, the step's type and the modals it may open; or
 * the HTTP status (negative for a transport failure) and reason when the call failed.
 */
interface GarleRenView {
    fun showHelpContent(displayData: DisplayData, responseType: ChapiStubType, modals: Map<String, StepResponse>)

    fun showError(code: Int, reason: String)
}
