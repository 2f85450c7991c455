package app.basket.model

import com.google.gson.annotations.SerializedName

/**
 * The order's basket lines as the order service lists them.
 */
data class BasketSummary(
    @SerializedName("items")
    val items: List<BasketSummaryItem>
)
