package bot.message

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field defaults to null, so any subset may be supplied; only title, quantity and price are
 * public.
 */
data class ReceiptItem(
    @c_2("title")
    val title: String? = null,
    @c_2("text")
    private val text: String? = null,
    @c_2("subtitle")
    private val subtitle: String? = null,
    @c_2("quantity")
    val quantity: String? = null,
    @c_2("price")
    val price: String? = null,
    @c_2("image")
    private val image: CardImage? = null,
    @c_2("tap")
    private val button: CardAction? = null
)
