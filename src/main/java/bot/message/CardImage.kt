/*
 * Gson-mapped card image holding only its URL, null when absent.
 */
package bot.message

import com.google.gson.annotations.SerializedName

class CardImage(
        @field:SerializedName("url") val url: String? = null
)
