package com.renvalio.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/** The payment options of the checkout form, of which one at a time is checked. */
class PaymentSelector(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var onCheckedChange: (Int) -> Unit = {}

    /** The id of the checked option, or NO_ID when none is. */
    val checkedPaymentButtonId: Int
        get() = (0 until childCount).map(::getChildAt)
            .firstOrNull { it is PaymentOptionCheckableButton && it.isChecked }?.id ?: View.NO_ID

    /** Called with the id of each option as it becomes the checked one. */
    fun setOnCheckedChangeListener(listener: (Int) -> Unit) {
        onCheckedChange = listener
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        (child as? PaymentOptionCheckableButton)?.addOnCheckedChangeListener { button, isChecked ->
            if (isChecked) {
                for (i in 0 until childCount) {
                    val other = getChildAt(i) as? PaymentOptionCheckableButton
                    if (other != null && other !== button) other.isChecked = false
                }
                onCheckedChange(button.id)
            }
        }
    }
}
