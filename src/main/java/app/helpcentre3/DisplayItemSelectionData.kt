/*
 * Holds an item selection screen's text, selectable items and actions, plus the placeholder
 * replacement map that DisplayDataMapper builds from the step's additional context.
 */
package app.helpcentre3

import com.renvalio.helpcentre.model.garleren.ActionIllustration

data class DisplayItemSelectionData(
    val iconType: ActionIllustration?,
    override val header: String,
    override val title: String,
    val body: List<String>,
    val items: List<Item>,
    val actions: List<GarleRenAction>,
    override val closeButton: GarleRenAction?,
    override val event: Event2?,
    override val experimentEvents: List<ExperimentV2>,
    val placeholderTextReplacement: Map<String, String>
): DisplayData()
