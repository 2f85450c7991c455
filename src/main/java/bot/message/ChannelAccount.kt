/*
 * Gson-mapped account with an id and a display name, printed as both.
 */
package bot.message

import com.google.gson.annotations.SerializedName

data class ChannelAccount(
        @field:SerializedName("id") val id: String,
        @field:SerializedName("name") val name: String
) {

    override fun toString(): String = "ChannelAccount(id=$id, name=$name)"

}
