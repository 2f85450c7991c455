/*
 * Provides a text view that returns true from every onTouchEvent call, so it consumes all touches
 * itself, skips the base text-view touch handling and keeps touches from reaching views behind it.
 */
package com.renvalio.orders.ui.orderdetails.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.textview.MaterialTextView

class FutureTitle @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MaterialTextView(context, attrs, defStyleAttr) {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Consumes every touch event
        return true
    }
}
