/*
 * A DisplayData subtype that adds body lines, issue options, a general action list, an icon, and
 * optional review, call-restaurant and food-safety actions to the common header, title, close
 * button and events.
 */
package app.helpcentre3

import com.renvalio.helpcentre.model.garleren.ActionIllustration

data class DisplayBadItemIssueSelectionData(
    val iconType: ActionIllustration?,
    override val header: String,
    override val title: String,
    val body: List<String>,
    val issueOptionActions: List<GarleRenAction>,
    val leaveReviewAction: GarleRenAction?,
    val callRestaurantAction: GarleRenAction?,
    val foodSafetyAction: GarleRenAction?,
    val actions: List<GarleRenAction>,
    override val closeButton: GarleRenAction?,
    override val event: Event2?,
    override val experimentEvents: List<ExperimentV2>
) : DisplayData()
