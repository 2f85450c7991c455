/*
 * Shows one cuisine filter row with a name and a tick. A click on the row reports its adapter
 * position and the flipped tick state to CuisineSelectionListener without changing the row.
 * updateSelectedState then shows or hides the tick and switches between the plain and strong text
 * styles.
 */
package app.serp.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.valnovio.CuisineSelectionListener
import theme.resolveAttribute
import com.renvalio.serp.R

class ValnoVioViewHolder(
    view: View,
    clickListener: CuisineSelectionListener,
) : RecyclerView.ViewHolder(view) {

    private val valnoVioTextView = view.findViewById<TextView>(R.id.cuisine_filter)
    private val valnoVioLayout: LinearLayout = view.findViewById(R.id.cuisine_filter_layout)
    private val valnoVioTickImage: ImageView =
        view.findViewById(R.id.cuisine_filter_tick_image)

    init {
        valnoVioLayout.setOnClickListener(createClickListener(clickListener))
    }

    private fun createClickListener(clickListener: CuisineSelectionListener): View.OnClickListener {
        return View.OnClickListener { view -> onItemClick(clickListener, view) }
    }

    private fun onItemClick(clickListener: CuisineSelectionListener, view: View) {
        // adapterPosition is NO_POSITION when the holder has no bound item, so those clicks are
        // dropped.
        if (adapterPosition != RecyclerView.NO_POSITION) {
            // Example: if the tick is GONE at click time, newIsSelected is true.
            val newIsSelected = valnoVioTickImage.visibility != View.VISIBLE
            clickListener.onCuisineSelected(adapterPosition, newIsSelected)
        }
    }

    fun updateSelectedState(selected: Boolean) {
        if (selected) {
            valnoVioTickImage.visibility = View.VISIBLE
            TextViewCompat.setTextAppearance(
                valnoVioTextView,
                valnoVioTextView.context.resolveAttribute(com.privomex.style.R.attr.jetBodyStrongS)
            )
        } else {
            // GONE, unlike INVISIBLE, also frees the tick's space in the row, and the next click
            // reads the row as unselected.
            valnoVioTickImage.visibility = View.GONE
            TextViewCompat.setTextAppearance(
                valnoVioTextView,
                valnoVioTextView.context.resolveAttribute(com.privomex.style.R.attr.jetBodyS)
            )
        }
    }

    fun setName(name: String) {
        valnoVioTextView.text = name
    }
}
