/*
 * Routes each kind of DisplayItem row to the dedicated binder that fills its view, so callers
 * depend on one object. The class keeps no state of its own. Every method passes its arguments
 * unchanged to one injected collaborator and returns nothing, so call order between these methods
 * does not matter. Behaviour changes belong in the delegate rather than here.
 */
package basket.view

import menu.display.DisplayItem

/**
 * Each binder is supplied from outside and the same instance serves every row of its kind, so any
 * per-row state kept inside a delegate would carry over between rows.
 */
class BasketItemBinder(
        private val headerBinder: MenuItemDetailsPresenter,
        private val variationHeaderBinder: VariationHeaderBinder,
        private val variationBinder: VariationBinder,
        private val modifierSingleBinder: ModifierSingleBinder,
        private val modifierMultipleBinder: ModifierMultipleBinder,
        private val modifierHeaderBinder: ModifierHeaderBinder,
        private val dealVariationBinder: BasketItemPresenter,
        private val dealVariationMultipleBinder: DeletableBasketItemPresenter,
        private val quantityModifierBinder: QuantityModifierBinder,
        private val missedItemsReminderBinder: MissedItemsReminderBinder,
        private val removeItemBinder: RemoveItemBinder) {

    /**
     * Deal variation rows come in two forms. This one needs a DeletableBasketItemView and takes a
     * delete listener besides the click listener, while bindDealVariation binds a plain
     * BasketItemView with a click listener only.
     */
    fun bindDealVariationMultiple(data: DisplayItem.DealVariation,
                                  view: DeletableBasketItemView,
                                  deleteClickListener: (DisplayItem) -> Unit,
                                  clickListener: (DisplayItem) -> Unit) {

        dealVariationMultipleBinder.bind(data, view, deleteClickListener, clickListener)
    }

    fun bindDealVariation(data: DisplayItem.DealVariation, view: BasketItemView, clickListener: (DisplayItem) -> Unit) {
        dealVariationBinder.bind(data, view, clickListener)
    }

    fun bindHeader(data: DisplayItem.Header, view: MenuItemView) {
        headerBinder.bind(data, view)
    }

    fun bindModifierMultiple(data: DisplayItem.Modifier,
                             view: ModifierMultipleView,
                             deleteClickListener: (DisplayItem) -> Unit,
                             clickListener: (DisplayItem) -> Unit) {

        modifierMultipleBinder.bind(data, view, deleteClickListener, clickListener)
    }

    fun bindModifierSingle(data: DisplayItem.Modifier,
                           view: ModifierSingleView,
                           clickListener: (DisplayItem) -> Unit) {

        modifierSingleBinder.bind(data, view, clickListener)
    }

    fun bindModifierHeader(data: DisplayItem.ModifierHeader, view: ModifierHeaderView) {
        modifierHeaderBinder.bind(data, view)
    }

    /**
     * The quantity listener receives an Int rather than the DisplayItem that row listeners get,
     * and reaching the maximum is reported through a separate no-argument callback.
     */
    fun bindQuantityModifier(data: DisplayItem.QuantityModifier,
                             view: QuantityModifierView,
                             quantityChangedListener: (Int) -> Unit,
                             maxQuantityReachedListener: () -> Unit) {

        quantityModifierBinder.bind(data, view, quantityChangedListener, maxQuantityReachedListener)
    }

    /**
     * The listener takes no argument, so the caller must already know which item it removes.
     */
    fun bindRemoveItem(data: DisplayItem.RemoveItem, view: RemoveItemView, clickListener: () -> Unit) {
        removeItemBinder.bind(data, view, clickListener)
    }

    fun bindVariation(data: DisplayItem.Variation, view: ItemOptionsView, clickListener: (DisplayItem) -> Unit) {
        variationBinder.bind(data, view, clickListener)
    }

    fun bindVariationHeader(data: DisplayItem.VariationHeader, view: VariationHeaderView) {
        variationHeaderBinder.bind(data, view)
    }

    /**
     * Takes no DisplayItem, since the reminder binder only attaches the click listener.
     */
    fun bindMissedItemsReminder(view: MissedItemsReminderView, clickListener: () -> Unit) {
        missedItemsReminderBinder.bind(view, clickListener)
    }
}
