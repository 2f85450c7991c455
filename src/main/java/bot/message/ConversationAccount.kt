package bot.message

import com.google.gson.annotations.SerializedName as c_2

data class ConversationAccount(
    @field:c_2("id") val id: String,
    @field:c_2("isGroup") val group: Boolean,
    @field:c_2("name") val name: String) {

    override fun toString() = "ConversationAccount(id=$id, isGroup=$group, name=$name)"

    companion object
}
