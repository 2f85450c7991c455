package account.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Neither field is nullable, so both id and link must be present.
 */
data class TermsInfo(
    @c_2("Id") val id: Int,
    @c_2("Link") val link: String
)
