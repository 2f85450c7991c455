package bot.message

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is non-null and mutable, with no defaults.
 */
data class Attachment(
        @field:c_2("contentType")
        var contentType: String,

        @field:c_2("contentUrl")
        var contentUrl: String,

        @field:c_2("content")
        var content: AttachmentContent,

        @field: c_2("name")
        var name: String,

        @field: c_2("thumbnailUrl")
        var thumbnailUrl: String
)
