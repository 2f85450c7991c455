package app.basket6

import com.google.gson.annotations.SerializedName as c_2

/**
 * products is non-nullable here, unlike the nullable lists inside DealProduct.
 */
data class DealGroup(
    @c_2("DealGroupId")
    val dealGroupId: String,
    @c_2("Products")
    val products: List<DealProduct>
) {
    val dealProducts: List<DealProduct> get() = products
}
