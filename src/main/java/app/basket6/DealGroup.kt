/*
 * Lists the DealProduct entries of one deal group under its id.
 */
package app.basket6

import com.google.gson.annotations.SerializedName

data class DealGroup(
    @SerializedName("DealGroupId")
    val dealGroupId: String,
    @SerializedName("Products")
    val products: List<DealProduct>
) {
    /**
     * Alias for products; returns that same list, neither copied nor filtered.
     */
    val dealProducts: List<DealProduct> get() = products
}
