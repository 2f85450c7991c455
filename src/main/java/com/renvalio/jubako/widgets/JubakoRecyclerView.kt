/*
 * Decides during touch interception whether a move gesture reaches the RecyclerView scroll logic.
 * Down and pointer-down events record where the newest pointer landed. Move events measure from
 * that point and go to the superclass only once the travel passes touchSlop on an axis the layout
 * manager can scroll. On a single-axis layout, that travel must also exceed the travel on the
 * other axis. setScrollingTouchSlop keeps touchSlop in step with the slop constant the superclass
 * uses.
 */
package com.renvalio.jubako.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A RecyclerView that only intercepts a move gesture once it passes the touch slop
 * along an axis its layout manager can scroll.
 */
open class JubakoRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Start point of the tracked pointer in whole pixels, reset on each down or pointer-down
     * event.
     */
    private var downX = 0
    private var downY = 0
    /**
     * -1 means no pointer is tracked yet; findPointerIndex then returns a negative index, so moves
     * are not intercepted.
     */
    private var activePointerId = -1
    private var touchSlop = 0

    init {
        val vc = ViewConfiguration.get(context)
        touchSlop = vc.scaledTouchSlop
        @Suppress("LeakingThis")
        layoutManager = LinearLayoutManager(context)
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        if (e == null) {
            return false
        }
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = e.getPointerId(0)
                downX = (e.x + 0.5f).roundToInt()
                downY = (e.y + 0.5f).roundToInt()
                return super.onInterceptTouchEvent(e)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val index = e.actionIndex
                // A newly added finger takes over tracking, so later distances are measured from
                // where it landed.
                activePointerId = e.getPointerId(index)
                downX = (e.getX(index) + 0.5f).roundToInt()
                downY = (e.getY(index) + 0.5f).roundToInt()
                return super.onInterceptTouchEvent(e)
            }
            MotionEvent.ACTION_MOVE -> {
                val index = e.findPointerIndex(activePointerId)
                if (index < 0) {
                    return false
                }
                val x = (e.getX(index) + 0.5f).roundToInt()
                val y = (e.getY(index) + 0.5f).roundToInt()
                // Once dragging has begun, every move goes straight to the superclass without the
                // slop test.
                return if (scrollState != SCROLL_STATE_DRAGGING) {
                    val dx = x - downX
                    val dy = y - downY
                    val canScrollHorizontal = layoutManager?.canScrollHorizontally() == true
                    val canScrollVertical = layoutManager?.canScrollVertically() == true
                    var startScroll = false
                    // handling scroll on horizontal RecyclerView:
                    if (canScrollHorizontal && abs(dx) > touchSlop) {
                        // With both axes scrollable, any move past the slop starts scrolling;
                        // otherwise horizontal travel must dominate. For example, slop 8, dx 10
                        // and dy 12 on a horizontal-only list gives false.
                        startScroll = canScrollVertical || abs(dx) > abs(dy)
                    }
                    // handling scroll on vertical RecyclerView:
                    if (canScrollVertical && abs(dy) > touchSlop) {
                        startScroll = canScrollHorizontal || abs(dy) > abs(dx)
                    }
                    // Even when the slop test passes, the superclass still decides whether to
                    // intercept.
                    startScroll && super.onInterceptTouchEvent(e)
                } else {
                    super.onInterceptTouchEvent(e)
                }
            }
            else -> {
                return super.onInterceptTouchEvent(e)
            }
        }
    }

    override fun setScrollingTouchSlop(slopConstant: Int) {
        super.setScrollingTouchSlop(slopConstant)
        val vc = ViewConfiguration.get(context)
        // Any other constant leaves touchSlop unchanged.
        when (slopConstant) {
            TOUCH_SLOP_DEFAULT -> touchSlop = vc.scaledTouchSlop
            TOUCH_SLOP_PAGING -> touchSlop = vc.scaledPagingTouchSlop
        }
    }

}
