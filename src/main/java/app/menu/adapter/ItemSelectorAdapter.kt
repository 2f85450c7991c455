/*
 * Feeds a RecyclerView from a list of DisplayItem values. getItemViewType picks a view type from
 * each item's subtype and, for modifiers and deal variations, from its selection mode.
 * onCreateViewHolder inflates a matching holder for that type, and onBindViewHolder uses the
 * holder class to hand the item, the cast holder and the right constructor callbacks to the
 * BasketItemBinder. New lists arrive through submitItems and are diffed by
 * ItemSelectorDiffCallback, and stableId serves both as the diff identity and as the RecyclerView
 * item id. The StickyHeaderListener side reports which rows are headers and builds a standalone,
 * bound view for them through the same create-and-bind path.
 */
package app.menu.adapter

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.imageloading.ImageLoader
import app.menu.ui.StickyHeaderListener
import app.menu.viewholder.BasketEditableItemViewHolder
import app.menu.viewholder.ComplexItemViewHolder
import app.menu.viewholder.ComplexSelectionViewHolder
import app.menu.viewholder.DetailedDishViewHolder
import app.menu.viewholder.ItemViewHolder
import app.menu.viewholder.ItemViewHolder2
import app.menu.viewholder.MissedItemViewHolder
import app.menu.viewholder.ModifierViewHolder
import app.menu.viewholder.QuantityItemViewHolder
import app.menu.viewholder.RemoveButtonViewHolder
import app.menu.viewholder.VariationItemViewHolder
import app.menu.viewholder.VariationViewHolder
import basket.view.BasketItemBinder
import basket.view.BasketItemView
import basket.view.DeletableBasketItemView
import basket.view.ItemOptionsView
import basket.view.MenuItemView
import basket.view.MissedItemsReminderView
import basket.view.ModifierHeaderView
import basket.view.ModifierMultipleView
import basket.view.ModifierSingleView
import basket.view.QuantityModifierView
import basket.view.RemoveItemView
import basket.view.VariationHeaderView
import com.renvalio.menu.R
import menu.display.DisplayItem

/**
 * Adapter for the item selector list. Each DisplayItem subtype maps to its own view type
 * and holder, and modifier and variation headers stick to the top of the list.
 */
class ItemSelectorAdapter(
    private val resources: Resources,
    private val imageLoader: ImageLoader,
    private val itemSelectorBinder: BasketItemBinder,
    private val quantityChangeListener: (Int) -> Unit,
    private val quantityMaxReachedListener: () -> Unit,
    private val itemMissingReminderListener: () -> Unit,
    private val itemRemovedListener: () -> Unit,
    private val deleteClickListener: (DisplayItem) -> Unit,
    private val clickListener: (DisplayItem) -> Unit
) :
    ListAdapter<DisplayItem, ItemViewHolder2>(ItemSelectorDiffCallback()),
    StickyHeaderListener {

    init {
        // Stable ids must be enabled before the adapter has observers, because RecyclerView throws
        // otherwise, and doing it in init guarantees that. The ids themselves come from getItemId.
        setHasStableIds(true)
    }

    /**
     * These view type codes are returned by getItemViewType and matched again in
     * onCreateViewHolder. They must stay distinct, since two equal codes would make one row kind
     * get built with the other kind's holder and layout.
     */
    companion object {
        private const val HEADER = 0
        private const val MODIFIER_HEADER = 1
        private const val MODIFIER_SINGLE = 2
        private const val MODIFIER_MULTIPLE = 3
        private const val VARIATION_HEADER = 4
        private const val VARIATION = 5
        private const val VARIATION_SINGLE = 6
        private const val VARIATION_MULTIPLE = 7
        private const val QUANTITY_MODIFIER = 8
        private const val MISSING_ITEM_REMINDER = 9
        private const val REMOVE_BUTTON = 10
    }

    // Only the modifier and variation section headers stick to the top of the list.
    override fun isHeader(itemPosition: Int): Boolean =
        when (getItem(itemPosition)) {
            is DisplayItem.Header -> false
            is DisplayItem.ModifierHeader -> true
            is DisplayItem.Modifier -> false
            is DisplayItem.QuantityModifier -> false
            is DisplayItem.VariationHeader -> true
            is DisplayItem.Variation -> false
            is DisplayItem.DealVariation -> false
            is DisplayItem.RemoveItem -> false
            is DisplayItem.MissingItemReminder -> false
            else -> false
        }

    /**
     * Returns the item's stableId, the same key ItemSelectorDiffCallback uses to pair old and new
     * rows, so a row keeps its RecyclerView id across submitted lists.
     */
    override fun getItemId(position: Int): Long =
        getItem(position).stableId

    /**
     * The cases are checked in order and the first match wins, so a single DisplayItem always
     * resolves to exactly one code.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            item is DisplayItem.Header -> HEADER
            item is DisplayItem.ModifierHeader -> MODIFIER_HEADER
            item is DisplayItem.VariationHeader -> VARIATION_HEADER
            item is DisplayItem.Variation -> VARIATION
            // Modifiers split on isSingleSelection: single-choice rows get ModifierViewHolder and
            // multi-choice rows get BasketEditableItemViewHolder.
            item is DisplayItem.Modifier && item.isSingleSelection -> MODIFIER_SINGLE
            item is DisplayItem.Modifier && !item.isSingleSelection -> MODIFIER_MULTIPLE
            item is DisplayItem.QuantityModifier -> QUANTITY_MODIFIER
            item is DisplayItem.MissingItemReminder -> MISSING_ITEM_REMINDER
            item is DisplayItem.RemoveItem -> REMOVE_BUTTON
            // Only a maxChoices of exactly 1 counts as single choice. For example, maxChoices 3,
            // and also 0, both give VARIATION_MULTIPLE.
            item is DisplayItem.DealVariation -> when (item.maxChoices) {
                1 -> VARIATION_SINGLE
                else -> VARIATION_MULTIPLE
            }
            else -> {
                // Any DisplayItem subtype not listed above stops the list with an exception
                // instead of drawing an empty row.
                throw Exception("Data is not recognized")
            }
        }
    }

    /**
     * Builds a separate view for a sticky header by running the normal create and bind steps on
     * the item at position. The holder is made outside RecyclerView's recycling, so each call
     * inflates a fresh view.
     */
    override fun createHeaderView(position: Int, parent: ViewGroup): View {
        val holder = onCreateViewHolder(parent, getItemViewType(position))
        onBindViewHolder(holder, position)
        return holder.itemView
    }

    /**
     * Dispatch goes by holder class. Each holder class is constructed for only one view type, so
     * the cast of getItem(position) matches the subtype that getItemViewType found at that
     * position.
     */
    override fun onBindViewHolder(holder: ItemViewHolder2, position: Int) =
        when (holder) {
            is DetailedDishViewHolder -> {
                val item = getItem(position) as DisplayItem.Header
                itemSelectorBinder.bindHeader(item, holder as MenuItemView)
            }
            is ComplexItemViewHolder -> {
                val item = getItem(position) as DisplayItem.ModifierHeader
                itemSelectorBinder.bindModifierHeader(item, holder as ModifierHeaderView)
            }
            is ModifierViewHolder -> {
                val item = getItem(position) as DisplayItem.Modifier
                // Single-choice modifiers receive only the click callback, while the multiple
                // variant below also receives deleteClickListener.
                itemSelectorBinder.bindModifierSingle(item, holder as ModifierSingleView, clickListener)
            }
            is BasketEditableItemViewHolder -> {
                val item = getItem(position) as DisplayItem.Modifier
                itemSelectorBinder.bindModifierMultiple(item, holder as ModifierMultipleView, deleteClickListener, clickListener)
            }
            is ComplexSelectionViewHolder -> {
                val item = getItem(position) as DisplayItem.VariationHeader
                itemSelectorBinder.bindVariationHeader(item, holder as VariationHeaderView)
            }
            is VariationViewHolder -> {
                val item = getItem(position) as DisplayItem.Variation
                itemSelectorBinder.bindVariation(item, holder as ItemOptionsView, clickListener)
            }
            is VariationItemViewHolder -> {
                val item = getItem(position) as DisplayItem.DealVariation
                // Deal variations with maxChoices 1 are bound as plain basket items with one click
                // callback.
                itemSelectorBinder.bindDealVariation(item, holder as BasketItemView, clickListener)
            }
            is ItemViewHolder -> {
                val item = getItem(position) as DisplayItem.DealVariation
                // Multi-choice deal variations also get deleteClickListener, like multi-choice
                // modifiers.
                itemSelectorBinder.bindDealVariationMultiple(item, holder as DeletableBasketItemView, deleteClickListener, clickListener)
            }
            is QuantityItemViewHolder -> {
                val item = getItem(position) as DisplayItem.QuantityModifier
                // The quantity row reports each new quantity through quantityChangeListener and
                // hitting the limit through quantityMaxReachedListener.
                itemSelectorBinder.bindQuantityModifier(item, holder as QuantityModifierView, quantityChangeListener, quantityMaxReachedListener)
            }
            is MissedItemViewHolder -> {
                // The reminder row is bound without reading its item, and its only input is the
                // reminder callback.
                itemSelectorBinder.bindMissedItemsReminder(holder as MissedItemsReminderView, itemMissingReminderListener)
            }
            is RemoveButtonViewHolder -> {
                val item = getItem(position) as DisplayItem.RemoveItem
                itemSelectorBinder.bindRemoveItem(item, holder as RemoveItemView, itemRemovedListener)
            }
            else -> Unit
        }

    /**
     * Each view type inflates its layout with attachToRoot false, because RecyclerView attaches
     * the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder2 {
        return when (viewType) {
            // The header holder is the only one that takes imageLoader.
            HEADER -> DetailedDishViewHolder(
                imageLoader,
                (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.item_selector_header, parent, false)
            )
            MODIFIER_HEADER -> {
                ComplexItemViewHolder(
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.item_selector_modifier_header, parent, false)
                )
            }
            MODIFIER_SINGLE -> {
                ModifierViewHolder(
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.item_selector_modifier_single, parent, false)
                )
            }
            // MODIFIER_MULTIPLE and VARIATION_MULTIPLE inflate the same layout but use different
            // holder classes, which is what lets onBindViewHolder tell them apart.
            MODIFIER_MULTIPLE -> BasketEditableItemViewHolder(
                (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.item_selector_modifier_or_variation_multiple, parent, false)
            )
            // VARIATION_SINGLE shares the item_selector_variation layout with VARIATION, again
            // with a distinct holder class.
            VARIATION_SINGLE -> VariationItemViewHolder(
                (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.item_selector_variation, parent, false)
            )
            VARIATION_MULTIPLE -> ItemViewHolder(
                (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.item_selector_modifier_or_variation_multiple, parent, false)
            )
            VARIATION_HEADER -> ComplexSelectionViewHolder(
                (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.item_selector_variation_header, parent, false)
            )
            VARIATION -> VariationViewHolder(
                (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.item_selector_variation, parent, false)
            )
            // The quantity holder is the only one given resources.
            QUANTITY_MODIFIER -> QuantityItemViewHolder(
                resources,
                (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.item_selector_quantity_modifier, parent, false)
            )
            MISSING_ITEM_REMINDER -> {
                MissedItemViewHolder(
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.item_selector_missing_item_reminder, parent, false)
                )
            }
            REMOVE_BUTTON -> {
                RemoveButtonViewHolder(
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.item_selector_remove_item, parent, false)
                )
            }
            else -> throw Exception("Missing a view type")
        }
    }

    /**
     * Hands the list to ListAdapter, which diffs it against the current list off the main thread
     * using ItemSelectorDiffCallback and then dispatches the row changes.
     */
    fun submitItems(newData: List<DisplayItem>) {
        submitList(newData)
    }
}
