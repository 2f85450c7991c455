package app.basket.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The order's basket lines as the order service lists them.
 */
data class BasketSummary(
    @JsonKey("items")
    val items: List<BasketSummaryItem>
)
