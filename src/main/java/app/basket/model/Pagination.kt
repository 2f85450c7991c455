package app.basket.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * paginationToken may be null, and count is never checked against total.
 */
data class Pagination(
    @c_2(value = "total") var total: Int,
    @c_2(value = "count") var count: Int,
    @c_2(value = "token") var paginationToken: String?
)
