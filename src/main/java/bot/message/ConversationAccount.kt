/*
 * Gson-mapped conversation account; the JSON key isGroup fills the property group, and printing
 * uses the JSON name.
 */
package bot.message

import com.google.gson.annotations.SerializedName

data class ConversationAccount(
    @field:SerializedName("id") val id: String,
    @field:SerializedName("isGroup") val group: Boolean,
    @field:SerializedName("name") val name: String) {

    override fun toString() = "ConversationAccount(id=$id, isGroup=$group, name=$name)"

    companion object
}
