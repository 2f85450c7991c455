/*
 * Shows a mixed list of category headers, products and basket lines in a RecyclerView, or eight
 * shimmering placeholder rows while placeholder mode is on. setItems replaces the list and leaves
 * placeholder mode, and showPlaceholders enters it; both redraw every row. getItemViewType picks a
 * type from each item's class and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then casts the item back and hands it to the shared binder along with the click
 * callback.
 */
package app.menu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.basket5.CategoryItemBinder
import app.imageloading.ImageLoader
import app.menu.viewholder.MenuViewHolder
import com.renvalio.menu.R
import com.renvalio.menu.model.DisplayCategoryBasketItem
import com.renvalio.menu.model.DisplayCategoryProductCategoryItem
import com.renvalio.menu.model.DisplayCategoryProductItem
import menu.display.BasketMessage

class GlobalProductAdapter2(
        private val itemBinder: CategoryItemBinder,
        private val imageLoader: ImageLoader,
        private val restaurantId: String,
        private val clickListener: (BasketMessage) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var placeholderMode = false
    private var items: List<BasketMessage> = listOf()

    // True when the next row is not another basket line
    private fun isEndOfGroup(position: Int): Boolean {
        // At the last index the check short-circuits before items[position + 1] is read. For items
        // [product, basket, basket, product], position 1 gives false and position 2 gives true.
        return position == items.size - 1 || items[position + 1] !is DisplayCategoryBasketItem
    }

    /**
     * The stored items are kept but not shown while in placeholder mode.
     */
    override fun getItemCount(): Int = if (placeholderMode) 8 else items.size

    override fun getItemViewType(position: Int) =
            when {
                // Placeholder mode is checked first, so items is never indexed while the count is
                // eight and may exceed its size.
                placeholderMode -> 3
                else -> when (items[position]) {
                    is DisplayCategoryProductCategoryItem -> 1
                    is DisplayCategoryProductItem -> 0
                    is DisplayCategoryBasketItem -> 2
                    else -> throw NoWhenBranchMatchedException()
                }
            }


    fun setItems(items: List<BasketMessage>) {
        this.items = items
        placeholderMode = false
        notifyDataSetChanged()
    }

    fun showPlaceholders() {
        placeholderMode = true
        notifyDataSetChanged()
    }

    /**
     * Each cast relies on getItemViewType having chosen the holder from the same item's class.
     * Product rows are told whether they are the very last row, while basket rows are told whether
     * they end a run of basket lines.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MenuViewHolder.CategoryTitleViewHolder -> itemBinder.bindCategoryProductCategory(
                    items[position] as DisplayCategoryProductCategoryItem,
                    holder
            )
            is MenuViewHolder.ProductViewHolder -> itemBinder.bindCategoryProduct(
                    items[position] as DisplayCategoryProductItem,
                    holder, position == itemCount - 1,
                    clickListener
            )
            is MenuViewHolder.BasketProductViewHolder -> itemBinder.bindBasketItem(
                    items[position] as DisplayCategoryBasketItem,
                    holder, isEndOfGroup(position),
                    clickListener
            )
            is MenuViewHolder.PlaceHolderViewHolder -> holder.startShimmer()
        }
    }

    /**
     * Numbers must match getItemViewType: 0 product, 1 category header, 2 basket line, 3
     * placeholder. Anything else throws. Only product holders receive the image loader and
     * restaurant id.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                1 -> {
                    val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val view = inflater.inflate(R.layout.item_search_category_header, parent, false)
                    MenuViewHolder.CategoryTitleViewHolder(view)
                }
                0 -> {
                    val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val view = inflater.inflate(R.layout.item_global_product, parent, false)
                    MenuViewHolder.ProductViewHolder(view, imageLoader, restaurantId)
                }
                2 -> {
                    val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val view = inflater.inflate(R.layout.item_global_product_in_basket, parent, false)
                    MenuViewHolder.BasketProductViewHolder(view)
                }
                3 -> {
                    val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val view = inflater.inflate(R.layout.item_global_product_placeholder, parent, false)
                    MenuViewHolder.PlaceHolderViewHolder(view)
                }
                else -> throw Exception("Unknown view holder type")
            }

    companion object
}
