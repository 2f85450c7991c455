package bot.message

import com.google.gson.annotations.SerializedName as c_2

/**
 * Carries only the image URL, which may be null.
 */
class CardImage(
        @field:c_2("url") val url: String? = null
)
