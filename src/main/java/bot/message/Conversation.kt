package bot.message

import com.google.gson.annotations.SerializedName as c_2

data class Conversation(
        @field:c_2("conversationId") var conversationId: String,
        @field:c_2("expires_in") var expiresIn: String,
        @field:c_2("streamUrl") var streamUrl: String,
        @field:c_2("token") var token: String
)
