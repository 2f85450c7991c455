/*
 * Gson-mapped model of one message attachment: its content type string, a link to the content, the
 * parsed card body, a name and a thumbnail link.
 */
package bot.message

import com.google.gson.annotations.SerializedName

data class Attachment(
        @field:SerializedName("contentType")
        var contentType: String,

        @field:SerializedName("contentUrl")
        var contentUrl: String,

        @field:SerializedName("content")
        var content: AttachmentContent,

        @field: SerializedName("name")
        var name: String,

        @field: SerializedName("thumbnailUrl")
        var thumbnailUrl: String
)
