package bot.message

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both lists are required and private, so nothing outside reads them.
 */
data class SuggestedActions(
    @c_2("to")
    private var to: List<String>,

    @c_2("actions")
    private var actions: List<Any>
)
