/*
 * Models the free-item offer shown to the user as one of three cases: a single item tied to a
 * restaurant, several items, or no offer.
 */
package menu.display

sealed class FreeItemState() {
    abstract val title: String
    abstract val subtitle: String
    abstract val offerId: String

    data class SingleFreeItemState(
        override val title: String,
        override val subtitle: String,
        override val offerId: String,
        val restaurantId: String,
        val freeItem: DomainFreeItem.FreeItem
    ) : FreeItemState()

    data class MultipleFreeItemsState(
        override val title: String,
        override val subtitle: String,
        override val offerId: String,
        val freeItems: List<DomainFreeItem.FreeItem>
    ) : FreeItemState()

    /**
     * A singleton for the no-offer case, so callers can read the shared fields without null
     * checks.
     */
    object EmptyFreeItemState : FreeItemState() {
        override val title: String = ""
        override val subtitle: String = ""
        override val offerId: String = ""
    }
}
