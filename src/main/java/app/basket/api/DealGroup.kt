package app.basket.api

import i8.c_2

/**
 * Products is non-null here, unlike the nullable lists in ProductActions.
 */
data class DealGroup(
    @c_2("DealGroupId") private val dealGroupId: String,
    @c_2("Products") private val products: List<AddProduct>
)
