package com.renvalio.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/** One payment option of a PaymentSelector: a button that stays checked while it is the chosen one. */
class PaymentOptionCheckableButton(context: Context, attrs: AttributeSet?) : MaterialButton(context, attrs) {
    init {
        isCheckable = true
    }
}
