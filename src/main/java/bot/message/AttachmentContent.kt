/*
 * Gson-mapped card body that backs attachments, with every field optional and null when absent, so
 * one class holds hero, receipt, order and similar cards. Its companion turns an order status
 * string into a color resource.
 */
package bot.message

import android.text.TextUtils
import com.renvalio.app.design.R
import com.google.gson.annotations.SerializedName

data class AttachmentContent(
        @field:SerializedName("title") val title: String? = null,
        @field:SerializedName("subtitle") val subtitle: String? = null,
        @field:SerializedName("icon") val icon: String? = null,
        @field:SerializedName("text") val text: String? = null,
        @field:SerializedName("datePlaced") val datePlaced: String? = null,
        @field:SerializedName("restaurant") val restaurant: String? = null,
        @field:SerializedName("price") val price: String? = null,
        @field:SerializedName("status") val status: String? = null,
        @field:SerializedName("images") val images: List<CardImage>? = null,
        @field:SerializedName("buttons") val buttons: List<CardAction>? = null,
        @field:SerializedName("tax") val tax: String? = null,
        @field:SerializedName("total") val total: String? = null,
        @field:SerializedName("vat") val vat: String? = null,
        @field:SerializedName("items") val items: List<ReceiptItem>? = null,
        @field:SerializedName("facts") val facts: List<Fact>? = null,
        @field: SerializedName("buttonRenderStyle") val buttonRenderStyle: String? = null
) {

    /**
     * Prints every field, but labels items, facts and buttonRenderStyle as itemList, factList and
     * buttonsStyle, so log text does not match the JSON keys.
     */
    override fun toString(): String {
        return "AttachmentContent(" +
                "title=$title, " +
                "subitle=$subtitle, " +
                "icon=$icon, " +
                "text=$text, " +
                "datePlaced=$datePlaced, " +
                "restaurant=$restaurant, " +
                "price=$price, " +
                "status=$status, " +
                "images=$images, " +
                "buttons=$buttons, " +
                "tax=$tax, " +
                "total=$total, " +
                "vat=$vat, " +
                "itemList=$items, " +
                "factList=$facts, " +
                "buttonsStyle=$buttonRenderStyle" +
                ")"
    }

    companion object {

        /**
         * Returns the success color for an empty status and for any status other than exactly
         * Canceled or Declined; matching is case-sensitive, so canceled yields success too.
         */
        fun colorForStatus(status: String) = if (TextUtils.isEmpty(status)) {
            R.color.text_color_success
        } else {
            when (status) {
                "Canceled", "Declined" -> R.color.text_color_error
                else -> R.color.text_color_success
            }
        }

        /**
         * Same result as colorForStatus under a second name.
         */
        fun getStatusColor(status: String) = colorForStatus(status)
    }
}
