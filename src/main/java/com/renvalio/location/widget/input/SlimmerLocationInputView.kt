/*
 * A location input view that overrides nothing, keeping the base class's layout and behaviour.
 */
package com.renvalio.location.widget.input

import android.content.Context
import android.util.AttributeSet

class SlimmerLocationInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LocationInputView(context, attrs, defStyleAttr)
