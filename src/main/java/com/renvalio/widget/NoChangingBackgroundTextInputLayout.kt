package com.renvalio.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

/**
 * A text input layout whose field keeps its own background when an error shows: the colour filter
 * the error state puts on the field's background is cleared again.
 */
class NoChangingBackgroundTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.textInputStyle
) : TextInputLayout(context, attrs, defStyleAttr) {

    override fun setError(errorText: CharSequence?) {
        super.setError(errorText)
        clearBackgroundFilter()
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        clearBackgroundFilter()
    }

    private fun clearBackgroundFilter() {
        editText?.background?.clearColorFilter()
    }
}
