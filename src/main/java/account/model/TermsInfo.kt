/*
 * Gson-mapped terms record pairing an integer Id with its Link.
 */
package account.model

import com.google.gson.annotations.SerializedName

data class TermsInfo(
    @SerializedName("Id") val id: Int,
    @SerializedName("Link") val link: String
)
