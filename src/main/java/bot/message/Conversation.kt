/*
 * Gson-mapped conversation start data: its id, expiry, stream URL and token, with the expiry kept
 * as an unparsed string.
 */
package bot.message

import com.google.gson.annotations.SerializedName

data class Conversation(
        @field:SerializedName("conversationId") var conversationId: String,
        @field:SerializedName("expires_in") var expiresIn: String,
        @field:SerializedName("streamUrl") var streamUrl: String,
        @field:SerializedName("token") var token: String
)
