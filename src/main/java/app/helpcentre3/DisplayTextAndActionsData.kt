/*
 * Holds the same screen content as DisplayRequestCsatData without the quit-flow action, and
 * iconType and footerBanner can be read from outside.
 */
package app.helpcentre3

import com.renvalio.helpcentre.model.garleren.ActionIllustration

data class DisplayTextAndActionsData (
    val iconType: ActionIllustration?,
    override val header: String,
    override val title: String,
    val body: List<String>,
    val actions: List<GarleRenAction>,
    val footerBanner: HelpBanner?,
    override val closeButton: GarleRenAction?,
    override val event: Event2?,
    override val experimentEvents: List<ExperimentV2>
) : DisplayData()
