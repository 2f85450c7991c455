/*
 * Holds an order status screen whose due date header is a list of strings, shown with an exact due
 * date, a range or neither, plus text and actions.
 */
package app.helpcentre3

import app.basket.model.EstimatedCompletion
import com.renvalio.helpcentre.model.garleren.ActionIllustration
import java.time.ZonedDateTime

data class DisplayOrderStatusCheckData(
    val iconType: ActionIllustration?,
    override val header: String,
    override val title: String,
    val body: List<String>,
    val dueDateHeader: List<String>,
    val dueDate: ZonedDateTime?,
    val dueDateRange: EstimatedCompletion?,
    val actions: List<GarleRenAction>,
    override val closeButton: GarleRenAction?,
    override val event: Event2?,
    override val experimentEvents: List<ExperimentV2>
): DisplayData()
