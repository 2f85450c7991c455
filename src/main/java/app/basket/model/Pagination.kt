/*
 * Holds Gson-parsed paging counts and a paging token that may be null.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName

data class Pagination(
    @SerializedName(value = "total") var total: Int,
    @SerializedName(value = "count") var count: Int,
    @SerializedName(value = "token") var paginationToken: String?
)
