package com.renvalio.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Bottom sheet behaviour with an anchored state (6) between collapsed (4) and expanded (3): the
 * anchored sheet rests with its top [anchorOffset] px below the top of its parent. Its callbacks
 * hear the slide offset as the share of the parent the sheet covers (1 when expanded).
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

            // The anchor sheet's offset is the share of its parent's height it covers, 1 when
            // expanded: the base class counts from the collapsed height instead, which a sheet
            // settling to collapsed passes through 0 on its way.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                val parentHeight = (bottomSheet.parent as? View)?.height ?: 0
                val range = parentHeight - getExpandedOffset()
                callback.onSlide(bottomSheet, if (range > 0) (parentHeight - bottomSheet.top).toFloat() / range else slideOffset)
            }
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
