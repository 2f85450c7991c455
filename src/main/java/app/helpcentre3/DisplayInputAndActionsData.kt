/*
 * Holds a form step's text, actions and raw FormInput list; it has no icon field.
 */
package app.helpcentre3

data class DisplayInputAndActionsData(
    override val header: String,
    override val title: String,
    val body: List<String>,
    val actions: List<GarleRenAction>,
    override val closeButton: GarleRenAction?,
    override val event: Event2?,
    override val experimentEvents: List<ExperimentV2>,
    val inputs: List<FormInput>
) : DisplayData()
