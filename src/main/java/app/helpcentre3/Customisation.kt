/*
 * Holds one help session's state as Gson reads it from JSON. The session id, personalisation, data
 * layer and immediate action stay fixed, while the config and top-level actions can be replaced in
 * place through updateConfig and updateTopLevelActions. Because those mutable fields are
 * constructor properties, equals, hashCode and copy use their current values.
 */
package app.helpcentre3

import com.renvalio.helpcentre.model.garleren.ActionType
import com.google.gson.annotations.SerializedName

/**
 * Data class representing a customisation object
 */
data class Customisation(

    @SerializedName("helpSessionId") val helpSessionId: String,
    @SerializedName("config") private var _config: Config,
    @SerializedName("personalisation") val personalisation: Personalisation,
    @SerializedName("dataLayer") val dataLayer: Map<String, Any?>,
    @SerializedName("experimentEvents") private val _experimentEvents: List<ExperimentV2>?,
    @SerializedName("topLevelActions")
    private var _topLevelActions: List<GarleRenAction>,
    @SerializedName("immediateAction") val immediateAction: ConsumeHelpApiFlowResponse?
) {
    /**
     * The config; setting it is the same as updateConfig.
     */
    var config: Config
        get() = _config
        set(value) { _config = value }

    /**
     * Reads _topLevelActions live, so it and containsActionType reflect the latest
     * updateTopLevelActions call.
     */
    val topLevelActions: List<GarleRenAction>
        get() = _topLevelActions

    /** The personalisation and the top-level actions under the names the help screens use. */
    val orderHelp: Personalisation
        get() = personalisation
    val actions: List<GarleRenAction>
        get() = topLevelActions

    /**
     * False for an empty action list; otherwise true as soon as one action's type matches.
     */
    fun containsActionType(actionType: ActionType): Boolean = topLevelActions.any { it.type == actionType }
    /**
     * A missing or null experimentEvents key in the JSON reads here as an empty list.
     */
    val experimentEvents: List<ExperimentV2>
        get() = _experimentEvents ?: emptyList()

    fun updateConfig(config: Config) {
        _config = config
    }

    fun updateTopLevelActions(actions: List<GarleRenAction>) {
        _topLevelActions = actions
    }

    companion object
}
