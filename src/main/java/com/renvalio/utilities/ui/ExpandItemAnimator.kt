package com.renvalio.utilities.ui

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * The list's item animator; while a row expands or collapses under a layout transition its change
 * animations are turned off, so the transition alone moves the rows.
 */
class ExpandItemAnimator : DefaultItemAnimator() {

    private var animationsEnabled = true

    fun setAnimationsEnabled(enabled: Boolean) {
        animationsEnabled = enabled
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {
        if (animationsEnabled) return super.animateChange(oldHolder, newHolder, fromX, fromY, toX, toY)
        dispatchChangeFinished(oldHolder, true)
        if (newHolder !== oldHolder) dispatchChangeFinished(newHolder, false)
        return false
    }
}
