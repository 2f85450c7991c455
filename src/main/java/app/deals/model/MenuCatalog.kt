package app.deals.model

import com.google.gson.annotations.SerializedName

/**
 * The menu's item list (the manifest's ItemsUrl file): every item with its variations.
 */
data class MenuCatalog(
    @SerializedName("Items")
    val items: List<Item>
)
