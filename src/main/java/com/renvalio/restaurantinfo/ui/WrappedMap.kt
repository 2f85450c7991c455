/*
 * Map view that lets an enclosing NestedScrollView intercept its gestures or not, depending on
 * expanded; the owner sets both expanded and the scroll view reference, and while the reference is
 * null no request is sent.
 */
package com.renvalio.restaurantinfo.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import com.google.android.gms.maps.MapView

class WrappedMap(context: Context, attrs: AttributeSet?) : MapView(context, attrs) {

    var expanded: Boolean = false

    var nestedScrollView: NestedScrollView? = null

    // While expanded the map keeps the gesture; otherwise the enclosing scroll view may take it.
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {

        when (event?.action) {

            MotionEvent.ACTION_DOWN -> {
                nestedScrollView?.requestDisallowInterceptTouchEvent(expanded)
            }

            MotionEvent.ACTION_UP -> {
                nestedScrollView?.requestDisallowInterceptTouchEvent(!expanded)
            }
        }

        super.dispatchTouchEvent(event)
        // Every event is reported as handled whatever the map itself returned, so parents do not
        // receive it in their own onTouchEvent.
        return true
    }
}
