/*
 * Builds a vertical section from a title row over a body frame that starts hidden, and shows or
 * hides one target view when the title is tapped. The target starts as the body frame.
 * setChildAsExpandable points it at another view, and setCustomBody replaces the body's content
 * and points it back at the frame. isExpanded is the shared state: each setter applies it to the
 * new target at once, and expand and collapse update it before changing visibility and calling the
 * listener.
 */
package com.renvalio.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A titled section that expands and collapses when its title is tapped. The expanding part is
 * either a view of the layout (setChildAsExpandable) or a body set in code (setCustomBody).
 */
class ExpandableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    interface ExpandableListener {
        fun onCollapse()
        fun onExpand()
    }

    private val title = TextView(context).apply { id = R.id.expandable_title }
    private val body = FrameLayout(context).apply { id = R.id.expandable_body; visibility = View.GONE }
    /**
     * Only this view is shown or hidden; once it points elsewhere, the body frame keeps whatever
     * visibility it last had.
     */
    private var expandable: View = body
    private var listener: ExpandableListener? = null

    var isExpanded: Boolean = false
        private set

    init {
        orientation = VERTICAL
        addView(title, 0, MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(body, 1, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The tap decides from isExpanded alone, so a call to expand() or collapse() from code
        // keeps the next tap in step.
        title.setOnClickListener { if (isExpanded) collapse() else expand() }
    }

    fun setTitleText(text: CharSequence) {
        title.text = text
    }

    fun setTitleColor(color: Int) {
        title.setTextColor(color)
    }

    fun setChildAsExpandable(view: View) {
        expandable = view
        view.visibility = if (isExpanded) View.VISIBLE else View.GONE
    }

    fun setCustomBody(view: View) {
        body.removeAllViews()
        body.addView(view)
        expandable = body
        body.visibility = if (isExpanded) View.VISIBLE else View.GONE
    }

    fun setExpandableListener(listener: ExpandableListener) {
        this.listener = listener
    }

    fun expand() {
        isExpanded = true
        expandable.visibility = View.VISIBLE
        // The listener is called on every expand() call, even one made while already expanded.
        listener?.onExpand()
    }

    fun collapse() {
        isExpanded = false
        expandable.visibility = View.GONE
        listener?.onCollapse()
    }
}
