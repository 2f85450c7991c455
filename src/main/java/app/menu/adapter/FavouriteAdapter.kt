/*
 * Lists favourite items, picking a simple or detailed row from each item's isComplex flag. It
 * reports counts, price sums and joined ids, either over every item or only over those with
 * isSelected set. setFavouriteItems replaces the list and redraws all rows. A FavouriteItemBinder
 * built from the MoneyFormatter binds each row and receives the click listener. Every summary is
 * recomputed from the current list on each call.
 */
package app.menu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.basket.ui.FavouriteItemBinder
import app.menu.viewholder.FavouriteBaseViewHolder
import com.renvalio.menu.R
import com.renvalio.menu.ui.adapter.UnknownViewHolderException
import menu.display.DisplayFavouriteItem
import money.MoneyFormatter

internal class FavouriteAdapter(
    private val moneyFormatter: MoneyFormatter,
    private val clickListener: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val itemBinder = FavouriteItemBinder(moneyFormatter)
    private var items: List<DisplayFavouriteItem> = emptyList()

    fun setFavouriteItems(displayFavouriteItems: List<DisplayFavouriteItem>) {
        items = displayFavouriteItems
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int = items.size

    /**
     * Example: an item with isComplex true gets DETAILS_VIEW_TYPE (1) and the
     * item_favourite_complex layout, while false gets 0 and the simple layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position].isComplex) DETAILS_VIEW_TYPE else SIMPLE_VIEW_TYPE
    }

    /**
     * The cast holds because onCreateViewHolder returns only FavouriteBaseViewHolder subclasses or
     * throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        itemBinder.bind(
            displayFavouriteItem = items[position],
            position = position,
            viewHolder = holder as FavouriteBaseViewHolder,
            onSelectionChangedListener = clickListener
        )
    }

    fun getTotalCount(): Int = items.size

    fun getTotalPrice(): Double = items.sumOf { it.price }

    /**
     * Joins the ids of selected items with "|"; for example, selected ids a and c give "a|c", and
     * no selection gives an empty string.
     */
    fun visibleNamesJoined(): String =
        visibleItems().joinToString(SEPARATOR) { it.id }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavouriteBaseViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return when (viewType) {
            SIMPLE_VIEW_TYPE -> {
                val view = inflater.inflate(R.layout.item_favourite_simple, parent, false)
                FavouriteBaseViewHolder.FavouriteSimpleViewHolder(view)
            }

            DETAILS_VIEW_TYPE -> {
                val view = inflater.inflate(R.layout.item_favourite_complex, parent, false)
                FavouriteBaseViewHolder.FavouriteDetailsViewHolder(view)
            }

            else -> throw UnknownViewHolderException
        }
    }

    /**
     * Filters again on every call, so each visible total walks the whole list.
     */
    private fun visibleItems() =  items.filter { it.isSelected }

    fun getVisibleTotalPrice(): Double = visibleItems().sumOf { it.price }

    fun getVisibleCount(): Int = visibleItems().size

    // The totals as the favourites sheet reads them.
    @get:JvmName("visibleTotalPriceValue") val visibleTotalPrice: Double get() = getVisibleTotalPrice()
    /**
     * Each getter delegates to the get method of the same name, and JvmName keeps its JVM name
     * from clashing with that method.
     */
    @get:JvmName("visibleCountValue") val visibleCount: Int get() = getVisibleCount()
    @get:JvmName("itemTotalPriceValue") val itemTotalPrice: Double get() = getTotalPrice()
    @get:JvmName("totalItemCountValue") val totalItemCount: Int get() = getTotalCount()
    /**
     * Unlike visibleNamesJoined, this joins the ids of every item, whether selected or not.
     */
    fun joinedNames(): String =  items.joinToString(SEPARATOR) { it.id }

    companion object {
        private const val SIMPLE_VIEW_TYPE = 0
        private const val DETAILS_VIEW_TYPE = 1
        private const val SEPARATOR = "|"
    }
}
