/*
 * Holds the editing state of one selectable menu item and turns user events into basket commands
 * and navigation events. start supplies the item and offers, and itemData then feeds items and
 * buttonData through the mappers. positionedItems pairs a scroll position with the next list that
 * arrives. onEvent sends each MenuEvent to a handler that either rewrites itemData through the
 * quantity updater or posts to commands or navigationEvents. start must run before any event,
 * since most handlers read itemData without a null fallback.
 */
package app.basket

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import app.accessibility.ScopedViewModel
import app.analytics4.EventConsumer
import app.basket.event.AddToBasketEvent
import app.basket.event.ApplyItemChangeEvent
import app.basket.event.BasketFeedbackEvent
import app.basket.event.BasketUpdateEvent
import app.basket.event.ClearBasketUpdateEvent
import app.basket.event.CloseEvent
import app.basket.event.DismissFeedbackEvent
import app.basket.event.DismissMinimumOrderEvent
import app.basket.event.ExitEvent
import app.basket.event.IncompleteBasketEvent
import app.basket.event.IncompleteBasketMissingItemReminderEvent
import app.basket.event.MenuEvent
import app.basket.event.PlaceholderEvent
import app.basket.event.QuantityChangedEvent
import app.basket.event.RemoveFromBasketEvent
import app.basket.event.RetryEvent
import app.basket.event.SelectDisplayItemEvent
import app.basket.event.UpdateBasketEvent
import app.livedata.SingleLiveEvent
import app.menu.DisplayItemMapper
import menu.display.DisplayItem
import menu.display.DisplayItemSelectorItem
import menu.mapper.DisplayItemButtonMapper
import menu.mapper.DisplayItemMapper2
import menu.mapper.SelectionRules
import app.menu.tracking.MenuTrackingEvents
import com.renvalio.menu.model.DisplayItemSelectorButton
import com.renvalio.menu.model.DisplayItemSelectorOffers

class DisplayItemSelectorViewModel(
        savedStateHandle: SavedStateHandle,
        private val displayItemSelectorMapper: DisplayItemMapper2,
        private val displayItemSelectorItemStateHandler: SelectionQuantityUpdater,
        private val basketChangesMapper: DisplayItemMapper,
        private val displayItemSelectorButtonMapper: DisplayItemButtonMapper,
        private val displayItemQualifiedResolver: SelectionRules,
        private val eventLogger: EventConsumer
        ) : ScopedViewModel() {

    // Set once the view model has been created, so a restored instance can be told apart
    private var savedStateBehaviour by SavedStateBooleanDelegate(savedStateHandle, false)

    /**
     * Hash of the first item seen by either mapping. hasItemChanged compares later items against
     * it, so any item whose hashCode equals the first one's counts as unchanged.
     */
    private var lastItemHash: Int? = null

    /**
     * Read inside the items mapping, so start sets it before itemData. If itemData got a value
     * first while observed, the mapping would hit an uninitialized lateinit.
     */
    private lateinit var displayItemOffers: DisplayItemSelectorOffers
    /**
     * Starts as the item's quantity and is refreshed when an update is submitted. It is passed to
     * setItemQuantity alongside each new quantity.
     */
    private var itemPosition: Int = 0
    private val itemData = MutableLiveData<DisplayItemSelectorItem>()

    val navigationEvents = MutableLiveData<SingleLiveEvent<BasketFeedbackEvent>>()
    val commands = MutableLiveData<BasketUpdateEvent>()
    val items: LiveData<List<DisplayItem>> = Transformations.map(itemData) {
        recordItemHash(it)
        displayItemSelectorMapper.buildDisplayItems(it, displayItemOffers)
    }
    /**
     * recordItemHash runs before hasItemChanged, so the first item always maps with false.
     */
    val buttonData: LiveData<DisplayItemSelectorButton> = Transformations.map(itemData) {
        recordItemHash(it)
        displayItemSelectorButtonMapper.toSelectorButton(it, hasItemChanged(it))
    }
    private val scrollPosition = MutableLiveData<Int>()

    // Emits a selected position together with the item list that arrives after it
    val positionedItems = MediatorLiveData<SingleLiveEvent<Pair<Int, List<DisplayItem>>>>().apply {
        // Both are cleared after each emission, so each pairing is emitted only once.
        var lastSelectedItemPosition: Int? = null
        var lastDataSet: List<DisplayItem>? = null

        fun emitIfReady() {
            val selectedPosition = lastSelectedItemPosition ?: return
            val dataSet = lastDataSet ?: return
            value = SingleLiveEvent(selectedPosition to dataSet)
            lastSelectedItemPosition = null
            lastDataSet = null
        }

        // A list that arrives with no pending position is stored but emits nothing.
        addSource(items) { dataSet ->
            lastDataSet = dataSet
            emitIfReady()
        }
        // A new position drops any stored list, so it pairs only with a list that arrives after
        // it. For example, position 3 followed by list L gives (3, L).
        addSource(scrollPosition) { position ->
            lastDataSet = null
            lastSelectedItemPosition = position
            emitIfReady()
        }
    }

    /**
     * Placed after the property initializers because initialize may write commands, which would
     * still be null if this block came first.
     */
    init {
        initialize()
    }

    /**
     * Resets quantities, stores the result, then posts a reminder carrying the step count of the
     * reset item.
     */
    private fun addToBasket() {
        val item = updateItemData()
        commands.value = IncompleteBasketMissingItemReminderEvent(displayItemQualifiedResolver.countSteps(item))
    }

    /**
     * Only Modifier and DealVariation changes rewrite the item, keeping the first element of the
     * returned pair. Any other change reassigns the current value, which still notifies observers.
     */
    private fun applyItemChange(change: DisplayItem) {
        itemData.value = when (change) {
            is DisplayItem.Modifier -> displayItemSelectorItemStateHandler.removeDealSelection(change, itemData.value!!).first
            is DisplayItem.DealVariation -> displayItemSelectorItemStateHandler.addComplexItem(change, itemData.value!!).first
            else -> itemData.value
        }
    }

    private fun updateQuantity(quantity: Int) {
        itemData.value = displayItemSelectorItemStateHandler.setItemQuantity(quantity, itemData.value!!, itemPosition)
    }

    /**
     * Returns quietly when no item is set. Otherwise it posts the item's basket ids and identity
     * with its mapped form, passing false to mapItem.
     */
    private fun showItemInfo() {
        val item = itemData.value ?: return
        commands.value = RemoveFromBasketEvent(
                item.basketProductIds,
                item.id,
                item.name,
                item.isComplex,
                item.isDeal,
                basketChangesMapper.mapItem(item, false))
    }

    private fun selectDisplayItem(displayItem: DisplayItem) {
        val item = itemData.value!!
        val (updatedItem, error) = displayItemSelectorItemStateHandler.applySelection(displayItem, item)
        // The scroll position is set before the item changes, so positionedItems pairs it with the
        // list built from the update. The index comes from the list before the update: it is 0
        // when no list exists and -1 when the item is absent.
        if (error == null) scrollPosition.value = items.value?.indexOf(displayItem) ?: 0
        itemData.value = updatedItem
        // Only these three error strings produce a navigation event. Null or any other value emits
        // none, though the updated item is still stored.
        when (error) {
            "item quantity reached" -> navigationEvents.value = SingleLiveEvent(RetryEvent)
            "selection is offline" -> navigationEvents.value = SingleLiveEvent(DismissFeedbackEvent)
            "group quantity reached" -> navigationEvents.value = SingleLiveEvent(DismissMinimumOrderEvent)
        }

    }

    /**
     * Throws IllegalArgumentException when no item has been started, rather than a null pointer.
     */
    private fun updateItemData(): DisplayItemSelectorItem {
        val item = displayItemSelectorItemStateHandler.resetQuantities(requireNotNull(itemData.value))
        itemData.value = item
        return item
    }

    private fun recordItemHash(item: DisplayItemSelectorItem) { if (lastItemHash == null) lastItemHash = item.hashCode() }

    /**
     * On first creation this only sets the saved flag. A recreated instance finds the flag true
     * and posts ClearBasketUpdateEvent.
     */
    private fun initialize() {
        if (savedStateBehaviour) {
            commands.value = ClearBasketUpdateEvent
        } else {
            savedStateBehaviour = true
        }
    }

    private fun hasItemChanged(item: DisplayItemSelectorItem): Boolean {
        return lastItemHash != item.hashCode()
    }

    /**
     * Does nothing unless both itemData and buttonData have values, and buttonData only has one
     * while observed. Branches are tried in order: an unedited item in edit mode clears; a
     * required item resets quantities and reports its steps; an unchanged variation already in the
     * basket is updated and its quantity saved into itemPosition; anything else is added.
     */
    private fun submitItem() {
        val item = itemData.value ?: return
        val button = buttonData.value ?: return
        when {
            !button.isEdited && button.isInEditMode -> commands.value = ClearBasketUpdateEvent
            displayItemQualifiedResolver.isRequired(item) -> commands.value = IncompleteBasketEvent(displayItemQualifiedResolver.countSteps(updateItemData()))
            !item.variationHasChanged && item.basketProductIds.isNotEmpty() -> {
                itemPosition = item.quantity
                commands.value = UpdateBasketEvent(
                        basketChangesMapper.mapItem(item),
                        item.id,
                        item.name,
                        item.isComplex,
                        item.isDeal)
            }
            else -> commands.value = AddToBasketEvent(
                    basketChangesMapper.mapItem(item),
                    item.basketProductIds)
        }
    }

    fun onEvent(event: MenuEvent) {
        when (event) {
            is SelectDisplayItemEvent -> selectDisplayItem(event.displayItem)
            is ApplyItemChangeEvent -> applyItemChange(event.change)
            is QuantityChangedEvent -> updateQuantity(event.quantity)
            is CloseEvent -> submitItem()
            is ExitEvent -> addToBasket()
            is PlaceholderEvent -> showItemInfo()
        }
    }

    /**
     * Sets the offers and itemPosition before itemData, so the mappings triggered by the new value
     * see them. A tracking event is logged on every call.
     */
    fun start(item: DisplayItemSelectorItem, displayItemOffers: DisplayItemSelectorOffers) {
        this.displayItemOffers = displayItemOffers
        itemPosition = item.quantity
        itemData.value = item
        eventLogger.handle(MenuTrackingEvents.openFormMenuItemModal())
    }
}
