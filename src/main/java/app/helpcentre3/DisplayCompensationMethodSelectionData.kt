/*
 * A DisplayData subtype that adds an icon, body lines, an action list and optional refund header
 * and amount texts to the common header, title, close button and events.
 */
package app.helpcentre3

import com.renvalio.helpcentre.model.garleren.ActionIllustration

data class DisplayCompensationMethodSelectionData(
    val iconType: ActionIllustration?,
    override val header: String,
    override val title: String,
    val body: List<String>,
    val actions: List<GarleRenAction>,
    val refundAmountHeader: String?,
    val refundAmount: String?,
    override val closeButton: GarleRenAction?,
    override val event: Event2?,
    override val experimentEvents: List<ExperimentV2>
) : DisplayData()
