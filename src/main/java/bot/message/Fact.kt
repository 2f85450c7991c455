package bot.message

import com.google.gson.annotations.SerializedName as c_2

/**
 * One key/value line of a bot receipt or card.
 */
data class Fact(
        @field:c_2("key") val key: String? = null,
        @field:c_2("value") val value: String? = null
)
