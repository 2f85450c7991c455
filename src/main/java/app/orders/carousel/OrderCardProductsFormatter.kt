/*
 * Builds the one-line product summary shown on an order card. Parts are joined with ", " and
 * ellipsized to the card width with a "+N more" style suffix. On API 26 and above this uses the
 * platform list ellipsizer with a plural resource; below that it uses comma ellipsizing with two
 * string resources. The result is then passed through applySpans, which gives the product text and
 * the suffix separate typefaces.
 */
package app.orders.carousel

import android.annotation.TargetApi
import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import com.renvalio.orders.carousel.R
import spans.TypefaceSpan

class OrderCardProductsFormatter(application: Application, params: FormatterParams) {

    /**
     * Width is given in density-independent units and textSize is used as is on the paint that
     * measures the text.
     */
    class FormatterParams(val width: Float, val density: Float, val productsTypeface: Typeface, val moreTypeface:Typeface, val textSize: Float)

    private val context: Context = application
    private val moreSpan = TypefaceSpan(params.moreTypeface)
    private val productsSpan = TypefaceSpan(params.productsTypeface)
    private val textPaint = TextPaint().apply {
        typeface = params.productsTypeface
        textSize = params.textSize
    }

    /**
     * Converts the width to pixels for measuring, e.g. width 200 at density 2.0 gives 400.
     */
    private val width = params.width * params.density
    /**
     * These suffix strings are only loaded below API 26, because only the commaEllipsize path
     * reads them.
     */
    private val moreOneText = if(!useListEllipsize) application.getString(moreOneRes) else null
    private val moreXText = if(!useListEllipsize) application.getString(moreXRes) else null

    // Drops the comma before the "+" suffix and styles the suffix with its own typeface
    fun applySpans(raw: CharSequence): CharSequence {
        val text = StringBuilder(raw)

        // Example: raw "A, B, +2" has "+" at 6 and the last comma at 4. The text between them is
        // blank, so the comma is removed, giving "A, B +2" with the suffix starting at 5.
        var moreStartIndex = text.lastIndexOf(plusSeparator)

        // A "+" at index 0, or no "+" at all, means there is no suffix, and the whole text gets
        // the products span.
        if(moreStartIndex > 0) {
            val lastItemEnd = text.lastIndexOf(commaSeparator)
            if(lastItemEnd in 1 until moreStartIndex && text.substring(lastItemEnd + 1, moreStartIndex).isBlank()) {
                text.deleteCharAt(lastItemEnd)
                moreStartIndex--
            } else {
                // When non-blank text sits between the last comma and the "+", for example a "+"
                // inside a product name, the text is left unchanged and styled entirely as
                // products.
                moreStartIndex = -1
            }
        }

        return SpannableString(text.toString()).also {

            it.setSpan(productsSpan, 0, if(moreStartIndex > 0) moreStartIndex else text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            if(moreStartIndex > 0)
                it.setSpan(moreSpan, moreStartIndex, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * On API 26 and above the list ellipsizer does the joining itself. Below that the parts are
     * joined first and then trimmed to the pixel width.
     */
    fun formatParts(parts: List<CharSequence>): CharSequence = applySpans(
        if(useListEllipsize) listEllipsize(parts)
        else TextUtils.commaEllipsize(TextUtils.join(", ", parts), textPaint, width, moreOneText, moreXText)
    )

    @TargetApi(Build.VERSION_CODES.O)
    private fun listEllipsize(list: List<CharSequence>):CharSequence =
        TextUtils.listEllipsize(context, list, ", ", textPaint, width, morePluralRes)

    /**
     * Separators and resource ids shared by all instances. The API check runs once per process.
     */
    companion object {
        private val plusSeparator = "+"
        private val commaSeparator = ","
        private val morePluralRes = R.plurals.home_order_card_more_plural
        private val moreOneRes = R.string.home_order_card_more_1
        private val moreXRes = R.string.home_order_card_more_x

        //TextUtils.listEllipsize is available API => 26
        private val useListEllipsize = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
    }
}
