/*
 * A location input view that supplies the fat layout resource and reports the hint as not
 * animated, overriding the base class's hooks.
 */
package com.renvalio.location.widget.input

import android.content.Context
import android.util.AttributeSet
import com.renvalio.location.R

class FatLocationInputView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LocationInputView(context, attrs, defStyleAttr) {

    override fun getLayoutResource() = R.layout.layout_location_input_view_fat
    override fun getAnimatedHint() = false
}
