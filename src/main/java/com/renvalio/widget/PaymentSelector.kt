package com.renvalio.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/** The payment options of the checkout form, of which one at a time is checked. */
class PaymentSelector(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        (child as? PaymentOptionCheckableButton)?.addOnCheckedChangeListener { button, isChecked ->
            if (isChecked) {
                for (i in 0 until childCount) {
                    val other = getChildAt(i) as? PaymentOptionCheckableButton
                    if (other != null && other !== button) other.isChecked = false
                }
            }
        }
    }
}
