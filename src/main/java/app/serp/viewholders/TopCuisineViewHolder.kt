/*
 * Shows one top-cuisine card with a name, an image, and a selected or unselected layout. The image
 * is loaded by name with a shimmer while loading, and an indexed placeholder is shown if the load
 * fails. A card click reports the adapter position and the opposite of the tick's current
 * visibility to CuisineSelectionListener. The card does not restyle itself on click; only
 * updateSelection changes its look.
 */
package app.serp.viewholders

import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.valnovio.CuisineSelectionListener
import app.imageloading.ImageLoader
import theme.resolveAttribute
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.renvalio.serp.R
import com.renvalio.widget.ShimmerLayout
import filters.DrawableResolver

class TopCuisineViewHolder(
    view: View,
    clickListener: CuisineSelectionListener,
    private val imageLoader: ImageLoader
) : RecyclerView.ViewHolder(view) {

    private val cardView: MaterialCardView = view.findViewById(R.id.top_cuisine_card)
    private val nameTextView: MaterialTextView = view.findViewById(R.id.top_cuisine_name)
    private val imageView: ImageView = view.findViewById(R.id.top_cuisine_image)
    private val tickImageView: ImageView = view.findViewById(R.id.top_cuisine_tick_image)
    private val shimmerLayout: ShimmerLayout = view.findViewById(R.id.cuisineImageShimmerLayout)
    private val parentContainer: ConstraintLayout =
        view.findViewById(R.id.top_cuisine_parent_container)

    init {
        cardView.setOnClickListener { view ->
            onCardClick(clickListener, view)
        }
    }

    private fun onCardClick(clickListener: CuisineSelectionListener, view: View) {
        // NO_POSITION means the holder is not bound to an item at the moment, so the click is
        // ignored.
        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
            // The tick's visibility is the current state, so a visible tick gives false, a request
            // to deselect.
            val newIsSelected = tickImageView.visibility != View.VISIBLE
            clickListener.onCuisineSelected(bindingAdapterPosition, newIsSelected)
        }
    }

    fun updateSelection(selected: Boolean) {
        // Constraints are cloned from one of two layout resources, so the views in parentContainer
        // must use the same ids as those layouts.
        val constraintSet = ConstraintSet().apply {

            val selectLayout: Int
            if (selected) selectLayout =
                R.layout.item_cuisines_card_contents_selected else selectLayout =
                R.layout.item_cuisines_card_contents_unselected
            clone(itemView.context, selectLayout)
        }

        val transition = AutoTransition().setDuration(150)
        // beginDelayedTransition runs before the text style and the constraints change, so the 150
        // ms AutoTransition animates both.
        TransitionManager.beginDelayedTransition(parentContainer, transition)

        if (selected) {
            TextViewCompat.setTextAppearance(
                nameTextView,
                nameTextView.context.resolveAttribute(com.privomex.style.R.attr.jetBodyStrongS)
            )
        } else {
            TextViewCompat.setTextAppearance(
                nameTextView,
                nameTextView.context.resolveAttribute(com.privomex.style.R.attr.jetBodyS)
            )
        }

        constraintSet.applyTo(parentContainer)
    }

    fun loadImage(cuisineSeoName: String, placeholderIndex: Int) {
        // The shimmer starts before the load and stops in the callback, whether the load succeeds
        // or fails.
        shimmerLayout.startShimmerAnimation()
        imageLoader.loadImageWithCallback(
            imageView,
            cuisineSeoName
        ) { success ->
            if (!success) {
                // placeholderIndex picks an entry from R.array.cuisine_placeholders, and this
                // fallback is used only when the load reports failure.
                val placeholderId = DrawableResolver.pickDrawableResId(
                    itemView.resources,
                    R.array.cuisine_placeholders,
                    placeholderIndex
                )
                imageView.setImageResource(placeholderId)
            }
            shimmerLayout.stopShimmerAnimation()
        }
    }

    fun setName(name: String) {
        nameTextView.text = name
    }

}
