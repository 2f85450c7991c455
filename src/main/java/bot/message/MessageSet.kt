/*
 * Gson model of one page of bot activities plus its watermark string, which may be null.
 */
package bot.message

import com.google.gson.annotations.SerializedName

data class MessageSet(
    @SerializedName("activities")
    val activities: List<Message>,
    @SerializedName("watermark")
    val watermark: String?
)
