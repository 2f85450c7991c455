package bot.message

import android.text.TextUtils
import com.renvalio.app.design.R
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable with a null default, so callers must handle absent values.
 */
data class AttachmentContent(
        @field:c_2("title") val title: String? = null,
        @field:c_2("subtitle") val subtitle: String? = null,
        @field:c_2("icon") val icon: String? = null,
        @field:c_2("text") val text: String? = null,
        @field:c_2("datePlaced") val datePlaced: String? = null,
        @field:c_2("restaurant") val restaurant: String? = null,
        @field:c_2("price") val price: String? = null,
        @field:c_2("status") val status: String? = null,
        @field:c_2("images") val images: List<CardImage>? = null,
        @field:c_2("buttons") val buttons: List<CardAction>? = null,
        @field:c_2("tax") val tax: String? = null,
        @field:c_2("total") val total: String? = null,
        @field:c_2("vat") val vat: String? = null,
        @field:c_2("items") val items: List<ReceiptItem>? = null,
        @field:c_2("facts") val facts: List<Fact>? = null,
        @field: c_2("buttonRenderStyle") val buttonRenderStyle: String? = null
) {

    /**
     * Replaces the data-class form, and several labels differ from the property names; for
     * example, items prints as itemList and facts as factList.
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
         * Only an exact "Canceled" or "Declined" gives the error colour. Matching is
         * case-sensitive, so "canceled" still shows as success.
         */
        fun colorForStatus(status: String) = if (TextUtils.isEmpty(status)) {
            R.color.text_color_success
        } else {
            when (status) {
                "Canceled", "Declined" -> R.color.text_color_error
                else -> R.color.text_color_success
            }
        }

        fun getStatusColor(status: String) = colorForStatus(status)
    }
}
