package bot.message

import com.google.gson.annotations.SerializedName

/**
 * One key/value line of a bot receipt or card.
 */
data class Fact(
        @field:SerializedName("key") val key: String? = null,
        @field:SerializedName("value") val value: String? = null
)
