package bot.message

import com.google.gson.annotations.SerializedName as c_2

/**
 * One batch of activities; the watermark is nullable and may be absent.
 */
data class MessageSet(
    @c_2("activities")
    val activities: List<Message>,
    @c_2("watermark")
    val watermark: String?
)
