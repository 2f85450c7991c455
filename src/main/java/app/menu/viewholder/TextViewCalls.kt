package app.menu.viewholder

import android.widget.TextView
import androidx.annotation.AttrRes

// The item selector's rows call the text helpers of TextViewUtilsKt.kt with the view as the first
// argument, and as showText; these forward to them.
fun setText(view: TextView, text: String) = view.setTextAndShow(text)
fun TextView.showText(text: String) = setTextAndShow(text)
fun show(view: TextView) = view.show()
fun setTextStyle(view: TextView, style: TextStyle2) = view.setTextStyle(style)
fun setTextColorAttr(view: TextView, @AttrRes colorAttr: Int) = view.setTextColorAttr(colorAttr)
fun setPlusPrice(view: TextView, price: String) = view.setPlusPrice(price)
fun setMinusPrice(view: TextView, price: String) = view.setMinusPrice(price)
