package app.basket.event

import com.renvalio.menu.analytics.BasketActionOriginTracking
import com.renvalio.menu.model.DisplayDeliveryFees
import com.renvalio.menu.model.DisplayItemSelectorVariation
import com.renvalio.menu.model.ViewItems
import menu.display.DisplayReviews

// The menu screens' events that nothing in the tree declares, as the screens and their dialog
// listeners send and match them.

/** The header's reviews button. */
object OpenReviewsEvent : BasketEvent()

/** The category list's footer (the alcohol-licence row). */
object HeaderClickedEvent : BasketEvent()

object DeliveryFeesClickedEvent : BasketEvent()

/** Sent once after the favourites list has loaded. */
object FavouritesLoadedEvent : BasketEvent()

/** The availability dialogs' answers: order for later, collect later, collect now. */
data class PreorderItemsEvent(val viewItems: ViewItems) : BasketEvent()
data class CollectionItemsEvent(val viewItems: ViewItems) : BasketEvent()
data class CollectionNowItemsEvent(val viewItems: ViewItems) : BasketEvent()

data class ShowReviewsEvent(val reviews: DisplayReviews) : NavigationEvent()
data class ShowDeliveryFeesEvent(val deliveryFees: DisplayDeliveryFees) : NavigationEvent()
data class ShowMessageDialogEvent(val message: String) : NavigationEvent()
object GoToAlcoholLicenseEvent : NavigationEvent()
object ShowFavouritesEvent : NavigationEvent()

/** Search results for a postcode. */
data class GoToSerpScreenEvent(val postcode: String) : NavigationEvent() {
    val address: String get() = postcode
}

/** A favourite row tapped (its position in the favourites list). */
data class SelectFavouriteEvent(val position: Int) : BasketEvent()

/** The menu search's query as typed. */
data class SearchTextChangedEvent(val text: String) : BasketEvent()

/** The item selector opened on an item (what it shows and where it was opened from). */
data class ItemSelectorOpenEvent(
    val id: String,
    val name: String,
    val variations: List<DisplayItemSelectorVariation>,
    val price: Double,
    val quantity: Int,
    val isComplex: Boolean,
    val isDeal: Boolean,
    val isInBasket: Boolean,
    val hasDishImage: Boolean,
    val origin: BasketActionOriginTracking
) : BasketEvent()

/** The basket's events as BasketFragment sends and matches them. */
object AgeVerificationRequiredEvent : NavigationEvent()
/** A line taken out in the item selector, with the changes that put it back; the menu screens read it as item. */
data class BasketItemRemovedEvent(val basketItem: app.schedule.BasketItem) : BasketFeedbackEvent() {
    val item: app.schedule.BasketItem get() = basketItem
}
data class RestoreRemovedItemEvent(val basketItem: app.schedule.BasketItem) : BasketEvent()
data class RemoveBasketItemEvent(val basketProductId: String) : BasketEvent()
