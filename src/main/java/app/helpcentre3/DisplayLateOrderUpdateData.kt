/*
 * Holds a late order update screen: the original due date beside the new date or its range, an
 * optional message with its own header, and the shared text, actions, footer banner and close
 * button.
 */
package app.helpcentre3

import app.basket.model.EstimatedCompletion
import com.renvalio.helpcentre.model.garleren.ActionIllustration
import java.time.ZonedDateTime

data class DisplayLateOrderUpdateData(
    val iconType: ActionIllustration?,
    override val header: String,
    override val title: String,
    val dueDate: ZonedDateTime?,
    val newDueDate: ZonedDateTime?,
    val newDueDateRange: EstimatedCompletion?,
    val message: String?,
    val messageHeader: String?,
    val body: List<String>,
    val actions: List<GarleRenAction>,
    val footerBanner: HelpBanner?,
    override val closeButton: GarleRenAction?,
    override val event: Event2?,
    override val experimentEvents: List<ExperimentV2>
): DisplayData()
