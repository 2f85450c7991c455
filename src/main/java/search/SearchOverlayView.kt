package search

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView

/**
 * A search bar laid over a screen: an up button and a search field. It opens from a point of the
 * screen (the search menu item's position) and closes again with [collapse].
 */
class SearchOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val upButton = ImageButton(context).apply {
        setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
    }
    val searchView = SearchView(context)

    /** Where the overlay last opened from. */
    var origin: Point? = null
        private set

    init {
        addView(LinearLayout(context).apply {
            addView(upButton)
            addView(searchView, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        })
        visibility = View.GONE
    }

    fun isExpanded(): Boolean = visibility == View.VISIBLE

    fun show(position: Point) {
        origin = position
        visibility = View.VISIBLE
        searchView.isIconified = false
        searchView.requestFocus()
    }

    fun collapse() {
        searchView.clearFocus()
        visibility = View.GONE
    }

    fun setQuery(query: CharSequence?, submit: Boolean) = searchView.setQuery(query, submit)

    fun updateQuery(query: CharSequence?, submit: Boolean) = setQuery(query, submit)

    fun setUpButtonClickListener(listener: (View) -> Unit) = upButton.setOnClickListener(listener)
}
