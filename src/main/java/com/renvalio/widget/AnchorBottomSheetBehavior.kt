package com.renvalio.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Bottom sheet behaviour with an anchored state (6) between collapsed (4) and expanded (3): the
 * anchored sheet rests with its top [anchorOffset] px below the top of its parent.
 */
open class AnchorBottomSheetBehavior<V : View>(context: Context?, attrs: AttributeSet?) :
    BottomSheetBehavior<V>(context!!, attrs) {

    /** Space in px above the anchored sheet; 0 leaves the sheet without an anchored state. */
    var anchorOffset: Int = 0
        set(value) {
            field = value
            isFitToContents = value <= 0
        }

    interface Callback {
        fun onSlide(bottomSheet: View, slideOffset: Float)
        fun onStateChanged(bottomSheet: View, newState: Int)
    }

    interface BottomSheetCallback : Callback

    fun setAnchorPoint(anchorPoint: Int) {
        anchorOffset = anchorPoint
    }

    fun addCallback(callback: Callback) {
        addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) =
                callback.onStateChanged(bottomSheet, newState)

            override fun onSlide(bottomSheet: View, slideOffset: Float) =
                callback.onSlide(bottomSheet, slideOffset)
        })
    }

    fun addBottomSheetCallback(callback: BottomSheetCallback) = addCallback(callback)

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        val height = parent.height
        if (anchorOffset in 1 until height) {
            halfExpandedRatio = (height - anchorOffset).toFloat() / height
        }
        return super.onLayoutChild(parent, child, layoutDirection)
    }
}
