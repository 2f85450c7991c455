/*
 * Carries a screen's header, title, body lines and actions, along with its close and quit-flow
 * actions and its events.
 */
package app.helpcentre3

import com.renvalio.helpcentre.model.garleren.ActionIllustration

/**
 * Private iconType and footerBanner still count in equals, hashCode and copy.
 */
data class DisplayRequestCsatData(
    private val iconType: ActionIllustration?,
    override val header: String,
    override val title: String,
    val body: List<String>,
    val actions: List<GarleRenAction>,
    private val footerBanner: HelpBanner?,
    override val closeButton: GarleRenAction?,
    override val event: Event2?,
    override val experimentEvents: List<ExperimentV2>,
    val quitFlowAction: GarleRenAction?
) : DisplayData()
