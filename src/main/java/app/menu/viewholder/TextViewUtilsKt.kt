/*
 * TextView helpers used by the menu view holders for showing text, setting weight and theme
 * colour, and formatting prices.
 */
package app.menu.viewholder

import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import app.theme.FontWeight
import app.theme.getTypeface
import theme.resolveThemeAttribute as resolveAttribute
import com.renvalio.menu.R

fun TextView.setTextAndShow(text: String) {
    this.text = text
    show()
}

fun TextView.show() {
    visibility = View.VISIBLE
}

fun TextView.setTextStyle(style: TextStyle2) {
    applyTypeface(style)
}

fun TextView.setTextColorAttr(@AttrRes colorAttr: Int) {
    // colorAttr is resolved against the view's theme, and the result is passed to
    // ContextCompat.getColor as a colour resource id.
    setTextColor(
            ContextCompat.getColor(
                    context,
                    context.resolveAttribute(colorAttr)
            )
    )
}

/**
 * The price is inserted into a formatted string resource; setMinusPrice does the same with its own
 * resource.
 */
fun TextView.setPlusPrice(price: String) {
    text = context.resources.getString(R.string.complex_item_price_plus, price)
}

fun TextView.setMinusPrice(price: String) {
    text = context.resources.getString(R.string.complex_item_price_minus, price)
}

private fun TextView.applyTypeface(style: TextStyle2) {
    // The when is used as a value, so it must cover every TextStyle2 case.
    val fontWeight = when (style) {
        TextStyle2.REGULAR -> FontWeight.Regular
        TextStyle2.BOLD -> FontWeight.Bold
    }
    typeface = context.getTypeface(fontWeight)
}
