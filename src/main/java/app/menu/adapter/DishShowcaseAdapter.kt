/*
 * Runs a dish RecyclerView in one of two modes, chosen by showPlaceholder: a fixed run of
 * shimmering placeholder rows, or the submitted DisplayDishItem rows. getItemCount and
 * getItemViewType both read that one flag. onCreateViewHolder inflates the layout for the type,
 * and onBindViewHolder passes real rows to the DishItemBinder along with the click listener.
 * submitItems ends placeholder mode for good; nothing shown here turns it back on.
 */
package app.menu.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.basket5.DishItemBinder
import app.carousel.tracking.CarouselScrollTracker
import app.imageloading.ImageLoader
import app.menu.viewholder.DishBaseViewHolder
import com.renvalio.menu.R
import com.renvalio.menu.ui.adapter.UnknownViewHolderException
import menu.display.DisplayDishItem

class DishShowcaseAdapter(
    private val dishBinder: DishItemBinder,
    private val imageLoader: ImageLoader,
    private val carouselTracker: CarouselScrollTracker,
    private var showPlaceholder: Boolean = false,
    private val clickListener: (DisplayDishItem, Int) -> Unit
) : RecyclerView.Adapter<ViewHolder>() {

    private var items: List<DisplayDishItem> = emptyList()

    // While the placeholder is shown, a fixed number of placeholder rows is displayed
    override fun getItemCount(): Int = if (showPlaceholder) PLACEHOLDER_SIZE else items.size

    /**
     * Every position gets the same type, because the list is all placeholders or all dishes and
     * never mixed.
     */
    override fun getItemViewType(position: Int): Int =
        if (showPlaceholder) DISH_PLACEHOLDER_VIEW_TYPE else DISH_VIEW_TYPE

    /**
     * Clears placeholder mode before notifying, so from then on getItemCount returns newItems.size
     * and every row is rebuilt as a dish; an empty list leaves zero rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(newItems: List<DisplayDishItem>) {
        items = newItems
        showPlaceholder = false
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is DishBaseViewHolder.DishViewHolder -> dishBinder.bind(
                displayDishItem = items[position],
                position = position,
                dishView = holder,
                clickListener = clickListener
            )
            is DishBaseViewHolder.DishPlaceHolderViewHolder -> {
                // Placeholder rows carry no data, so the position is not read here.
                holder.startShimmerAnimation()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Any view type other than the two constants throws UnknownViewHolderException.
        return when(viewType) {
            DISH_VIEW_TYPE -> {
                val view = inflater.inflate(R.layout.item_dish_showcase, parent, false)
                DishBaseViewHolder.DishViewHolder(view, imageLoader, carouselTracker)
            }
            DISH_PLACEHOLDER_VIEW_TYPE -> {
                val view = inflater.inflate(R.layout.item_dish_showcase_placeholder, parent, false)
                DishBaseViewHolder.DishPlaceHolderViewHolder(view)
            }
            else -> throw UnknownViewHolderException
        }

    }

    companion object {
        private const val DISH_VIEW_TYPE = 0
        private const val DISH_PLACEHOLDER_VIEW_TYPE = 1
        private const val PLACEHOLDER_SIZE = 8
    }

}
