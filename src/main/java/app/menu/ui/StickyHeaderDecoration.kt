/*
 * Draws a sticky copy of the current section header over a RecyclerView. On each draw it takes the
 * first child and walks back through the listener to the nearest header position. It asks the
 * listener for a fresh header view, measures it, and draws it at the top. If the child under the
 * header's bottom edge is itself a header, the drawn copy is shifted up so the incoming header
 * pushes it out. headerHeight is set in measureHeader and read in findChildUnder, so measuring
 * must come first.
 */
package app.menu.ui

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class StickyHeaderDecoration(
    private val listener: StickyHeaderListener,
) : RecyclerView.ItemDecoration() {
    private var headerHeight: Int = 0

    private fun drawHeader(c: Canvas?, header: View) {
        if (c != null) {
            c.save()
            c.translate(0f, 0f)
            header.draw(c)
            c.restore()
        }
    }

    /**
     * Width is forced to the parent's width minus padding, while height is left unspecified so the
     * header takes its natural height. It is then laid out at the origin, so its bottom equals its
     * height.
     */
    private fun measureHeader(parent: ViewGroup, header: View) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        header.measure(
            ViewGroup.getChildMeasureSpec(
                widthSpec,
                parent.paddingLeft + parent.paddingRight,
                header.layoutParams.width,
            ),
            ViewGroup.getChildMeasureSpec(
                heightSpec,
                parent.paddingTop + parent.paddingBottom,
                header.layoutParams.height,
            ),
        )
        headerHeight = header.measuredHeight
        header.layout(0, 0, header.measuredWidth, headerHeight)
    }

    /**
     * Returns the first child whose span covers y = sticky, or null. For a header child with top
     * above 0, its bottom is offset by headerHeight minus its own height.
     */
    private fun findChildUnder(parent: RecyclerView, sticky: Int, pushed: Int): View? {
        val childCount = parent.childCount
        (0 until childCount).forEach {
            val child = parent.getChildAt(it)
            var fixedValue = 0
            val filterIndex = pushed == it
            if (!filterIndex && listener.isHeader(parent.getChildAdapterPosition(child))) {
                fixedValue = headerHeight - child.height
            }
            val factValue = if (child.top > 0) child.bottom + fixedValue else child.bottom
            if (factValue > sticky && child.top <= sticky) {
                return child
            }
        }
        return null
    }

    /**
     * Walks down from position until the listener reports a header. Example: headers at 0 and 5,
     * with position 3, give 0; with no header at or below position it gives -1.
     */
    private fun findHeaderPositionBefore(position: Int): Int {
        var current = position
        while (!listener.isHeader(current)) {
            current -= 1
            if (current < 0) {
                current = -1
                break
            }
        }
        return current
    }

    private fun drawPushedHeader(c: Canvas?, header: View, nextHeader: View) {
        if (c != null) {
            c.save()
            // Example: a 40 px header with the next header's top at 25 gives -15, so the copy
            // slides up as the next one rises.
            val nextTop = nextHeader.top - header.height
            c.translate(0f, nextTop.toFloat())
            header.draw(c)
            c.restore()
        }
    }

    private fun createHeader(position: Int, parent: RecyclerView) =
        listener.createHeaderView(position, parent)

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        val pushed = parent.getChildAt(0) ?: return
        val currentPosition = parent.getChildAdapterPosition(pushed)
        // If no child is returned or position is not found, then no need to draw the decor
        if (currentPosition == RecyclerView.NO_POSITION) {
            return
        }
        val previousHeaderPosition = findHeaderPositionBefore(currentPosition)
        if (previousHeaderPosition == -1) {
            return
        }

        // A new header view is created and measured on every draw pass.
        val header = createHeader(previousHeaderPosition, parent)
        measureHeader(parent, header)

        val sticky = header.bottom
        val nextHeader = findChildUnder(parent, sticky, previousHeaderPosition)
        if (nextHeader != null && listener.isHeader(parent.getChildAdapterPosition(nextHeader))) {
            drawPushedHeader(canvas, header, nextHeader)
        } else {
            drawHeader(canvas, header)
        }
    }
}
