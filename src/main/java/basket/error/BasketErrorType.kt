/*
 * Maps the JSON names of basket error types to enum constants, which Gson reads through
 * SerializedName. Parsing depends only on the annotation strings, so a constant can be renamed
 * without changing what is parsed.
 */
package basket.error

import com.google.gson.annotations.SerializedName

enum class BasketErrorType {
    @SerializedName("AllProductsUpdateFailed")
    UPDATE_FAILED,

    @SerializedName("MaximumBasketSizeReached")
    MAX_SIZE_REACHED,

    @SerializedName("RestaurantDoesNotDeliverToLocation")
    DOES_NOT_DELIVER_TO_LOCATION,

    @SerializedName("InvalidLocation")
    INVALID_LOCATION,

    @SerializedName("InvalidCreateBasketRequest")
    INVALID_CREATE_BASKET_REQUEST,

    /**
     * The constant name ends in FAILED, but the wire value is just PartialProductsUpdate.
     */
    @SerializedName("PartialProductsUpdate")
    PARTIAL_PRODUCTS_UPDATE_FAILED,

    @SerializedName("OrderItemNotUpdated")
    ORDER_ITEM_NOT_UPDATED,

    @SerializedName("OrderItemNotFound")
    ORDER_ITEM_NOT_FOUND
}
