/*
 * Outer holder for a dishes carousel row. It sets the title and subtitle and configures a
 * CarouselScrollTracker on the inner RecyclerView with the row's tracking ids, its dish count and
 * a mapping from position to dish id.
 */
package app.injection.setters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.carousel.tracking.CarouselEventTracker
import app.carousel.tracking.CarouselScrollTracker
import app.display.model.DisplayDish
import app.display.model.DisplayDishesRow
import views.setGone
import com.renvalio.home.R
import com.renvalio.jubako.extensions.JubakoRecyclerViewHolder

class RecommendedDishesRowHolder(
    itemView: View,
    recommendationsTracker: CarouselEventTracker
) : JubakoRecyclerViewHolder<DisplayDishesRow, DisplayDish, DishViewHolder>(itemView) {

    private val titleView = itemView.findViewById<TextView>(R.id.recommended_dishes_title)
    private val subtitleView = itemView.findViewById<TextView>(R.id.recommended_dishes_subtitle)
    private val carouselView = itemView.findViewById<RecyclerView>(R.id.recommended_dishes_carousel)
    private val carouselAdapter = CarouselScrollTracker(carouselView, recommendationsTracker, "dishes")

    init {
        // The tracker is stored as the item view's tag, so code that has only the view can reach
        // it.
        itemView.tag = carouselAdapter
    }

    override fun bind(displayDishesRow: DisplayDishesRow?) {
        super.bind(displayDishesRow)

        // For a null row only super.bind runs, and the title, subtitle and tracker keep their
        // previous state.
        if (displayDishesRow != null) {
            // The count and the lambda both read the same dishes list, so for 3 dishes positions 0
            // to 2 map to those dishes' ids.
            carouselAdapter.setup(displayDishesRow.conversationId, displayDishesRow.componentId, displayDishesRow.trackingId,
                displayDishesRow.dishes.size) { position -> displayDishesRow.dishes[position].id }

            titleView.text = displayDishesRow.title

            subtitleView.text = displayDishesRow.subtitle
            // The subtitle is hidden when there is nothing to show
            subtitleView.setGone(displayDishesRow.subtitle.isNullOrBlank())
        }
    }
}
