/*
 * Gson model of suggested actions: a list of recipient ids and a loosely typed list of actions.
 */
package bot.message

import com.google.gson.annotations.SerializedName

data class SuggestedActions(
    @SerializedName("to")
    private var to: List<String>,

    @SerializedName("actions")
    private var actions: List<Any>
)
