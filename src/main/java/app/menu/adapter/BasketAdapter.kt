/*
 * Shows the basket rows in a RecyclerView. getItemViewType maps each row's class to one of four
 * view types. onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the row
 * back and hands it to its binder along with the callbacks. The only state is the items list,
 * which submitItems replaces as a whole and toggleExpanded rewrites one row at a time. Each row
 * must be one of the four display types, because every unmatched row is treated as the summary.
 */
package app.menu.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.basket5.BasketItemLineBinder
import app.basket5.BasketSummaryBinder
import app.basket5.BrandedCrossSellBinder
import app.basket5.CrossSellItemBinder
import app.basket5.CrossSellSectionBinder
import app.carousel.tracking.CarouselEventTracker
import app.menu.viewholder.BasketSectionViewHolder
import app.schedule.CrossSellInCarousel
import app.schedule.DomainCrossSellItem
import com.renvalio.menu.R
import menu.display.DisplayBasketItem
import menu.display.DisplayBasketSummary
import menu.display.DisplayBrandedCrossSell
import menu.display.DisplayCrossSell

/**
 * The basket list: basket lines, the cross-sell block, the branded cross-sell carousel and the
 * summary, in the order BasketPresenter hands them over; each row is bound by its binder.
 */
internal class BasketAdapter(
    private val basketItemBinder: BasketItemLineBinder,
    private val crossSellBinder: CrossSellSectionBinder,
    private val branchedCrossSellTitleBinder: BrandedCrossSellBinder,
    private val basketSummaryBinder: BasketSummaryBinder,
    private val branchedCrossSellItemBinder: CrossSellItemBinder,
    private val crossSellTracker: CarouselEventTracker,
    val onSwipeToRemove: (DisplayBasketItem) -> Unit,
    private val onItemClicked: (DisplayBasketItem) -> Unit,
    private val onCrossSellAdd: (DomainCrossSellItem) -> Unit,
    private val onCrossSellSectionVisible: (List<DomainCrossSellItem>) -> Unit,
    private val brandedCrossSellItemOnClick: (CrossSellInCarousel) -> Unit
) : RecyclerView.Adapter<BasketSectionViewHolder>() {

    /**
     * The list is replaced, never changed in place, so a list obtained earlier from currentItems
     * stays as it was.
     */
    private var items: List<BasketItem> = emptyList()

    /**
     * Returns the list as it is now, including any line toggled since the last submit.
     */
    val currentItems: List<BasketItem> get() = items

    /**
     * There is no diffing: every row is rebound on each submit, and the rows' own isExpanded
     * values decide their state.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(newItems: List<BasketItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * For example, [DisplayBasketItem, DisplayCrossSell, DisplayBasketSummary] gives the types 0,
     * 1 and 3. Any other BasketItem falls to TYPE_SUMMARY.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is DisplayBasketItem -> TYPE_ITEM
        is DisplayCrossSell -> TYPE_CROSS_SELL
        is DisplayBrandedCrossSell -> TYPE_BRANDED_CROSS_SELL
        else -> TYPE_SUMMARY
    }

    /**
     * Only the branded holder also receives the card binder and the tracker, for the cards it
     * holds.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasketSectionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_ITEM -> BasketSectionViewHolder.BasketViewHolder(inflater.inflate(R.layout.item_basket, parent, false))
            // The container layouts are cast to ViewGroup, so their root views must be ViewGroups.
            TYPE_CROSS_SELL -> BasketSectionViewHolder.BasketCrossSellViewHolder(
                inflater.inflate(R.layout.view_basket_cross_sell_container, parent, false) as ViewGroup
            )
            TYPE_BRANDED_CROSS_SELL -> BasketSectionViewHolder.BasketBrandedCrossSellViewHolder(
                inflater.inflate(R.layout.view_basket_branded_cross_sell_container, parent, false) as ViewGroup,
                branchedCrossSellItemBinder,
                crossSellTracker
            )
            else -> BasketSectionViewHolder.SummaryViewHolder(inflater.inflate(R.layout.item_basket_summary, parent, false))
        }
    }

    /**
     * Dispatches on the holder class. The holder was created from this position's view type, so
     * each cast matches the row's type. A row that fell to the summary type without being a
     * DisplayBasketSummary fails that cast.
     */
    override fun onBindViewHolder(holder: BasketSectionViewHolder, position: Int) {
        when (holder) {
            is BasketSectionViewHolder.BasketViewHolder ->
                basketItemBinder.bindItems(items[position] as DisplayBasketItem, holder, ::toggleExpanded, onItemClicked)
            is BasketSectionViewHolder.BasketCrossSellViewHolder ->
                crossSellBinder.bind(items[position] as DisplayCrossSell, holder, onCrossSellAdd)
            is BasketSectionViewHolder.BasketBrandedCrossSellViewHolder ->
                branchedCrossSellTitleBinder.bindCrossSell(
                    items[position] as DisplayBrandedCrossSell, holder, brandedCrossSellItemOnClick, onCrossSellSectionVisible
                )
            is BasketSectionViewHolder.SummaryViewHolder ->
                basketSummaryBinder.bindSummary(holder.itemView.context, holder, items[position] as DisplayBasketSummary)
        }
    }

    // The expand control swaps the line for its expanded (or collapsed) copy.
    private fun toggleExpanded(item: DisplayBasketItem) {
        // indexOf compares rows by equality, so with two equal lines only the first one is
        // toggled.
        val index = items.indexOf(item)
        // Returns when the line is no longer in the list, for example after a submit has replaced
        // the list since the row was bound.
        if (index < 0) return
        // For example, toggling a collapsed line at index 2 puts a copy with isExpanded set to
        // true at index 2 of a new list.
        items = items.toMutableList().also { it[index] = item.copy(isExpanded = !item.isExpanded) }
        // Only that one row is redrawn, unlike the full refresh in submitItems.
        notifyItemChanged(index)
    }

    /**
     * The values only need to be distinct. They tie getItemViewType to onCreateViewHolder.
     */
    private companion object {
        const val TYPE_ITEM = 0
        const val TYPE_CROSS_SELL = 1
        const val TYPE_BRANDED_CROSS_SELL = 2
        const val TYPE_SUMMARY = 3
    }
}
