/*
 * Gson model of one receipt line. Only title, quantity and price are public, and every field
 * defaults to null, so any field missing from the JSON stays null.
 */
package bot.message

import com.google.gson.annotations.SerializedName

data class ReceiptItem(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("text")
    private val text: String? = null,
    @SerializedName("subtitle")
    private val subtitle: String? = null,
    @SerializedName("quantity")
    val quantity: String? = null,
    @SerializedName("price")
    val price: String? = null,
    @SerializedName("image")
    private val image: CardImage? = null,
    @SerializedName("tap")
    private val button: CardAction? = null
)
