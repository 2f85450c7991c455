package com.renvalio.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView

/**
 * A search bar laid over a screen: an up button and a search field. It opens from a horizontal
 * position of the screen (the search menu item's) and closes again.
 */
open class JESearchOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val upButton = ImageButton(context).apply {
        setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
    }
    val searchView = SearchView(context)
    private val closeButton = ImageButton(context).apply { visibility = View.GONE }

    /** The horizontal screen position the overlay last opened from. */
    var originX: Int = 0
        private set

    init {
        addView(LinearLayout(context).apply {
            addView(upButton)
            addView(searchView, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(closeButton)
        })
        searchView.setIconifiedByDefault(false)
    }

    fun isOpen(): Boolean = visibility == View.VISIBLE

    fun open(x: Int = originX) {
        originX = x
        visibility = View.VISIBLE
        searchView.isIconified = false
        searchView.requestFocus()
    }

    fun close() {
        searchView.clearFocus()
        visibility = View.GONE
    }

    /** The names the FAQ list opens, checks and closes the overlay by. */
    fun show(x: Int) = open(x)
    fun isExpanded(): Boolean = isOpen()
    /** The name the search results open the overlay from a menu item's position by. */
    fun openFrom(x: Int) = open(x)
    fun collapse() = close()

    fun setQuery(query: CharSequence?, submit: Boolean) = searchView.setQuery(query, submit)

    fun updateQuery(query: CharSequence?, submit: Boolean) = setQuery(query, submit)

    fun setUpButtonClickListener(listener: View.OnClickListener) = upButton.setOnClickListener(listener)

    /** The button at the end of the bar (the search results' filter button); 0 hides it. */
    fun setCloseButtonImage(@androidx.annotation.DrawableRes image: Int) {
        closeButton.setImageResource(image)
        closeButton.visibility = if (image != 0) View.VISIBLE else View.GONE
    }

    fun setCloseButtonClickListener(listener: View.OnClickListener) = closeButton.setOnClickListener(listener)
}
