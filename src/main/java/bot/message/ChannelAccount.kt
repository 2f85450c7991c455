package bot.message

import com.google.gson.annotations.SerializedName as c_2

/**
 * DeleteUserDataMessage fills id and name with the same string.
 */
data class ChannelAccount(
        @field:c_2("id") val id: String,
        @field:c_2("name") val name: String
) {

    override fun toString(): String = "ChannelAccount(id=$id, name=$name)"

}
