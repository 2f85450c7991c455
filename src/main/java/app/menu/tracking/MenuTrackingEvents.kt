/*
 * Builds the analytics events for the menu, the item modal, the basket, cross-sell and the dish
 * showcase carousel. Each function fills an AnalyticsEvent builder with a type name and key/value
 * data, and private helpers share the fixed keys of the advisory modal, menu search, age
 * verification, schools warning and screen-view families. Basket add, update and remove events all
 * pass through basketInteractionBuilder, which derives item type, basket total, the minimum-order
 * flag and ids from a nullable Basket. Attempt and success variants append search keyword and
 * result count when the origin is a search. Dish showcase functions label the carousel from the
 * first dish that carries a conversation id. No function keeps state between calls, so they can be
 * called in any order.
 */
package app.menu.tracking

import analytics2.AnalyticsBasketViewEventData
import app.analytics4.AllergenDialogKeys
import app.basket6.Basket
import app.carousel.tracking.CarouselEventTracker
import app.carousel.tracking.CarouselTrackingParams
import app.clock.AnalyticsEvent
import app.schedule.DomainCrossSellItem
import com.renvalio.menu.analytics.BasketActionOriginTracking
import com.renvalio.menu.domain.model.DishType
import com.renvalio.menu.model.DisplayCategoryProductCategoryItem
import com.renvalio.menu.model.DisplayItemSelectorVariation
import com.renvalio.menu.network.model.VariationType
import menu.display.DisplayAnalyticsViewMenuEventData
import menu.display.DisplayDishItem
import menu.display.DishTracking
import menu.display.MenuSearchState
import java.util.Locale

/**
 * Holds no fields. Every member returns a new event, parameters or value, except the two dish
 * showcase click functions, which report straight to the given CarouselEventTracker and return
 * nothing.
 */
object MenuTrackingEvents {

/**
 * Screen views go through screenEventBuilder, so each carries only the "Screen" type and a screen
 * path, with no category, action or label.
 */
internal fun viewMenuLanding(): AnalyticsEvent =
    screenEventBuilder("/menu").build()

internal fun viewMenuSearch(): AnalyticsEvent =
    screenEventBuilder("/menu/search").build()

internal fun viewCategory(): AnalyticsEvent =
    screenEventBuilder("/menu/category").build()

internal fun viewItemSelector(): AnalyticsEvent =
    screenEventBuilder("/menu/item_modal").build()

internal fun viewAlcoholLicense(): AnalyticsEvent =
    screenEventBuilder("/menu/alcoholLicense").build()

internal fun viewBasket(): AnalyticsEvent =
    screenEventBuilder("/basket").build()

/**
 * SimpleV2 events, unlike the Simple ones further down, also carry a "screen" key.
 * dishNotFoundError and offlineItemError differ only in eventLabel.
 */
internal fun dishNotFoundError(): AnalyticsEvent =
    AnalyticsEvent.builder("SimpleV2")
        .addData("screen", "/menu")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "dish_to_menu")
        .addData("eventLabel", "error_item_not_found")
        .build()

internal fun offlineItemError(): AnalyticsEvent =
    AnalyticsEvent.builder("SimpleV2")
        .addData("screen", "/menu")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "dish_to_menu")
        .addData("eventLabel", "error_item_offline")
        .build()

internal fun viewDeliveryFeeExplainer(): AnalyticsEvent =
    AnalyticsEvent.builder("SimpleV2")
        .addData("screen", "/menu")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "modal_delivery_fee_explainer")
        .addData("eventLabel", "view_modal")
        .build()

/**
 * The same "start" label is sent from the category screen by startMenuCategory, so only the screen
 * value tells the two starts apart.
 */
internal fun startMenu(): AnalyticsEvent =
    formMenuSearchEvent("/menu", "start")

internal fun cancelMenuSearch(): AnalyticsEvent =
    formMenuSearchEvent("/menu/search", "cancel")

internal fun menuSearchNoResults(): AnalyticsEvent =
    formMenuSearchEvent("/menu/search", "error_no_results")

/**
 * Produces an event identical to menuSearchNoResults, so both names report the same thing.
 */
internal fun errorNoSearchResults(): AnalyticsEvent = menuSearchNoResults()

// The menu landing page's names for these events.
internal fun menuLandingViewedEvent(): AnalyticsEvent = viewMenuLanding()
/**
 * Each alias forwards to the builder it calls, whatever its own name says. For example,
 * itemDetailsEvent produces the view_deliveryLater advisory event and itemInfoEvent produces
 * view_collectionOnly. Changing a target changes what every caller of the alias reports.
 */
internal fun searchClickedEvent(): AnalyticsEvent = startMenu()
internal fun reminderDialogShownEvent(): AnalyticsEvent = viewSchoolsWarningDialog()
internal fun itemDetailsEvent(): AnalyticsEvent = viewDeliveryLater()
internal fun productOptionsEvent(): AnalyticsEvent = viewOpeningLater()
internal fun itemInfoEvent(): AnalyticsEvent = viewCollectionOnly()
internal fun deliveryFeesEvent(): AnalyticsEvent = viewDeliveryFeeExplainer()
/**
 * Builds the eventAction through basketStateEvent, which asks AllergenDialogKeys.dialogKey with
 * its first flag false. That keeps the flag apart from basketActionEvent, which passes true.
 */
internal fun allergenInfoEvent(isCallAvailable: Boolean, isUrlAvailable: Boolean, trackingString: String): AnalyticsEvent =
    basketStateEvent(isCallAvailable, isUrlAvailable, trackingString)
/**
 * Passes false for both call and URL availability, so the dialog key is the one for neither
 * option, with label view_dialog.
 */
internal fun allergensEvent(): AnalyticsEvent = allergenInfoEvent(false, false, "view_dialog")
/**
 * Thin alias over dishShowcaseLoad. It and the next two lines add no data of their own.
 */
internal fun dishShowcaseViewedEvent(dishItems: List<DisplayDishItem>): AnalyticsEvent = dishShowcaseLoad(dishItems)
internal fun dishShowcaseTrackingItems(dishItems: List<DisplayDishItem>): CarouselTrackingParams = dishShowcaseCarouselParams(dishItems)
internal fun trackDishShowcaseClick(dishItem: DisplayDishItem, index: Int, eventTracker: CarouselEventTracker) =
    trackDishShowcaseItemClick(dishItem, index, eventTracker)

/**
 * conversationId is passed through unchanged, so a null reaches the event as is. The component and
 * content fields are always empty strings because this load event describes the whole list, with
 * no item position or id.
 */
internal fun menuItemsCarouselLoad(
    conversationId: String?,
): AnalyticsEvent =
    AnalyticsEvent.builder("Carousel")
        .addData("listType", "menuitems")
        .addData("actionType", "load")
        .addData("componentId", "")
        .addData("componentTrackingId", "")
        .addData("conversationId", conversationId)
        .addData("content_position", "")
        .addData("content_id", "")
        .build()

/**
 * Item modal events share category "engagement" and action form_menu_item_modal and differ only in
 * eventLabel. As Simple events they carry no screen key.
 */
internal fun openFormMenuItemModal(): AnalyticsEvent =
    AnalyticsEvent.builder("Simple")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", "open")
        .build()

internal fun clickCancelItemModal(): AnalyticsEvent =
    AnalyticsEvent.builder("Simple")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", "click_cancel")
        .build()

internal fun clickAddToBasket(): AnalyticsEvent =
    AnalyticsEvent.builder("Simple")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", "click_add_to_basket")
        .build()

internal fun clickUpdateItem(): AnalyticsEvent =
    AnalyticsEvent.builder("Simple")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", "click_update_item")
        .build()

internal fun clickOkNoChange(): AnalyticsEvent =
    AnalyticsEvent.builder("Simple")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", "click_ok_nochange")
        .build()

internal fun errorMustAddOption(): AnalyticsEvent =
    AnalyticsEvent.builder("Simple")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", "error_must_add_option")
        .build()

internal fun errorMustRemoveOptionFirst(): AnalyticsEvent =
    AnalyticsEvent.builder("Simple")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", "error_must_remove_option_first")
        .build()

/**
 * Sent from the /menu screen with a fixed label, independent of how long the banner is shown.
 */
internal fun viewRestaurantBusyBanner(): AnalyticsEvent =
    AnalyticsEvent.builder("SimpleV2")
        .addData("screen", "/menu")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "banner_restaurant_busy")
        .addData("eventLabel", "view_banner")
        .build()

/**
 * The deal group number is spliced into the label. For example, dealGroupNumber "2" gives
 * "click_2_preference". clickPreference below is the non-deal form with a fixed label and the same
 * id keys.
 */
internal fun preferenceClick(
    itemId: String,
    modifierId: String,
    dealGroupNumber: String,
): AnalyticsEvent =
    AnalyticsEvent.builder("Complex")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", "click_%s_preference".format(dealGroupNumber))
        .addData("menuItem_id", itemId)
        .addData("menuItem_preferenceId", modifierId)
        .build()

/**
 * Same keys as preferenceClick but without a deal group, so the label is plain "click_preference".
 */
internal fun clickPreference(
    itemId: String,
    modifierId: String,
): AnalyticsEvent =
    AnalyticsEvent.builder("Complex")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", "click_preference")
        .addData("menuItem_id", itemId)
        .addData("menuItem_preferenceId", modifierId)
        .build()

/**
 * The variation id goes under menuItem_variationId. The deal group "1" yields label
 * "click_1_variation".
 */
internal fun variationSelectClick(
    itemId: String,
    variationId: String,
    dealGroupNumber: String,
): AnalyticsEvent =
    AnalyticsEvent.builder("Complex")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", "click_%s_variation".format(dealGroupNumber))
        .addData("menuItem_id", itemId)
        .addData("menuItem_variationId", variationId)
        .build()

/**
 * Non-deal variation click. It shares menuItem_id and menuItem_variationId with
 * variationSelectClick, and only the label differs.
 */
internal fun clickVariation(
    itemId: String,
    variationId: String,
): AnalyticsEvent =
    AnalyticsEvent.builder("Complex")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", "click_variation")
        .addData("menuItem_id", itemId)
        .addData("menuItem_variationId", variationId)
        .build()

/**
 * The extra is recorded under menuItem_extraId. Group "3" yields "click_3_add_extra", and the
 * remove counterpart below yields "click_3_remove_extra".
 */
internal fun clickAddExtraForDeal(
    itemId: String,
    modifierId: String,
    dealGroupNumber: String,
): AnalyticsEvent =
    AnalyticsEvent.builder("Complex")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", "click_%s_add_extra".format(dealGroupNumber))
        .addData("menuItem_id", itemId)
        .addData("menuItem_extraId", modifierId)
        .build()

/**
 * Mirror of clickAddExtraForDeal. Only the verb in the label changes, so analysis can pair adds
 * and removes by menuItem_extraId.
 */
internal fun clickRemoveExtraForDeal(
    itemId: String,
    modifierId: String,
    dealGroupNumber: String,
): AnalyticsEvent =
    AnalyticsEvent.builder("Complex")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", "click_%s_remove_extra".format(dealGroupNumber))
        .addData("menuItem_id", itemId)
        .addData("menuItem_extraId", modifierId)
        .build()

/**
 * Non-deal extras use the fixed labels click_add_extra and click_remove_extra with the same id
 * keys as the deal versions.
 */
internal fun clickAddExtra(
    itemId: String,
    modifierId: String,
): AnalyticsEvent =
    AnalyticsEvent.builder("Complex")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", "click_add_extra")
        .addData("menuItem_id", itemId)
        .addData("menuItem_extraId", modifierId)
        .build()

internal fun clickRemoveExtra(
    itemId: String,
    modifierId: String,
): AnalyticsEvent =
    AnalyticsEvent.builder("Complex")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", "click_remove_extra")
        .addData("menuItem_id", itemId)
        .addData("menuItem_extraId", modifierId)
        .build()

/**
 * Age verification events are reported on the /basket screen, not /menu, through
 * alcoholAgeVerificationEvent.
 */
internal fun startAgeVerification(): AnalyticsEvent =
    alcoholAgeVerificationEvent("start")

internal fun submitOver18(): AnalyticsEvent =
    alcoholAgeVerificationEvent("submit_over_18")

internal fun cancelAgeVerification(): AnalyticsEvent =
    alcoholAgeVerificationEvent("cancel")

internal fun startMenuCategory(): AnalyticsEvent =
    formMenuSearchEvent("/menu/category", "start")

/**
 * Advisory modal events share action form_menu_advisory_modal. The label encodes both the modal
 * state (closed, openingLater, collectionOnly, deliveryLater) and the button or view.
 */
internal fun clickClosedMoreRestaurants(): AnalyticsEvent =
    advisoryModalEvent("click_closed_moreRestaurants")

internal fun clickCollectionOnlyMoreRestaurants(): AnalyticsEvent =
    advisoryModalEvent("click_collectionOnly_moreRestaurants")

internal fun clickOpeningLaterMoreRestaurants(): AnalyticsEvent =
    advisoryModalEvent("click_openingLater_moreRestaurants")

internal fun viewClosed(): AnalyticsEvent =
    advisoryModalEvent("view_closed")

internal fun clickOpeningLaterPreOrder(): AnalyticsEvent =
    advisoryModalEvent("click_openingLater_preOrder")

internal fun clickCollectionOnlyPreOrder(): AnalyticsEvent =
    advisoryModalEvent("click_collectionOnly_preOrder")

internal fun viewOpeningLater(): AnalyticsEvent =
    advisoryModalEvent("view_openingLater")

internal fun viewCollectionOnly(): AnalyticsEvent =
    advisoryModalEvent("view_collectionOnly")

internal fun clickDeliveryLaterPreOrder(): AnalyticsEvent =
    advisoryModalEvent("click_deliveryLater_preOrder")

internal fun clickDeliveryLaterCollectionNow(): AnalyticsEvent =
    advisoryModalEvent("click_deliveryLater_collectionNow")

internal fun viewDeliveryLater(): AnalyticsEvent =
    advisoryModalEvent("view_deliveryLater")

/**
 * Carries only category and action, with no eventLabel; clickAddMoreItems below has the same
 * shape.
 */
internal fun clickGoToCheckout(): AnalyticsEvent =
    AnalyticsEvent.builder("Simple")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "click_go_to_checkout")
        .build()

internal fun clickAddMoreItems(): AnalyticsEvent =
    AnalyticsEvent.builder("Simple")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "click_add_more")
        .build()

/**
 * The conversation id comes from dishShowcaseTracking. An empty list, or one where no dish has an
 * id, therefore sends an empty conversationId.
 */
internal fun dishShowcaseLoad(dishItems: List<DisplayDishItem>): AnalyticsEvent {
    val domainDish = dishShowcaseTracking(dishItems)
    return AnalyticsEvent.builder("Carousel")
        .addData("listType", "dishShowcase")
        .addData("actionType", "load")
        .addData("componentId", "")
        .addData("componentTrackingId", "")
        .addData("conversationId", domainDish.conversationId)
        .addData("content_position", "")
        .addData("content_id", "")
        .build()
}

/**
 * The arguments are conversation id, list label, an empty string, item count, and a lambda mapping
 * a position to that dish's key. The lambda indexes dishItems directly, so it is only valid for
 * indices below dishItems.size. With subCategories "Burgers" the label is "dishShowcaseBurgers".
 */
internal fun dishShowcaseCarouselParams(dishItems: List<DisplayDishItem>): CarouselTrackingParams {
    val domainDish = dishShowcaseTracking(dishItems)
    return CarouselTrackingParams(
        domainDish.conversationId,
        dishShowcaseLabel(domainDish),
        "",
        dishItems.size,
    ) { index -> dishItems[index].getItemKey() }
}

/**
 * The reported position is 1-based: index 0 becomes "1". The label and conversation id come from
 * the clicked dish's own tracking, which can differ from the list-level tracking that
 * dishShowcaseCarouselParams picks.
 */
internal fun trackDishShowcaseItemClick(
    dishItem: DisplayDishItem,
    index: Int,
    eventTracker: CarouselEventTracker,
) {
    eventTracker.trackClickedItem(
        "dishShowcase",
        dishShowcaseLabel(dishItem.tracking),
        "",
        (index + 1).toString(),
        dishItem.getItemKey(),
        dishItem.tracking.conversationId,
    )
}

// Tracking of the first dish that has a conversation id, or empty tracking when there is none.
private fun dishShowcaseTracking(dishItems: List<DisplayDishItem>): DishTracking =
    dishItems
        .sortedBy { dish -> dish.emptyConversationIdFlag }
        .map { it.tracking }
        .firstOrNull()
        ?: DishTracking(
            conversationId = "",
            subCategories = "",
        )

/**
 * The caller supplies the price here, because the item is not yet in the basket. hasDishImage is
 * only passed on this path; success events fall back to false. The category is non-empty only for
 * dish showcase origins.
 */
internal fun attemptBasketEvent(
    menuVersion: String,
    basket: Basket?,
    productId: String,
    productName: String,
    productPrice: Double,
    parentQuantity: Int,
    isComplex: Boolean,
    isDeal: Boolean,
    hasDishImage: Boolean,
    origin: BasketActionOriginTracking,
): AnalyticsEvent {
    val builder = basketInteractionBuilder(
        menuVersion = menuVersion,
        basket = basket,
        productId = productId,
        productName = productName,
        productPrice = productPrice,
        parentQuantity = parentQuantity,
        action = origin.originActionName(),
        response = "attempt",
        isComplex = isComplex,
        isDeal = isDeal,
        category = origin.showcaseOriginName(),
        hasDishImage = hasDishImage,
    )
    // The smart cast to Search lets addSearchData read the keyword and result count. Other origins
    // get no search keys.
    return when (origin) {
        is BasketActionOriginTracking.Search -> builder.addSearchData(origin).build()
        else -> builder.build()
    }
}

internal fun successBasketEvent(
    menuVersion: String,
    basket: Basket?,
    productId: String,
    productName: String,
    parentQuantity: Int,
    isComplex: Boolean,
    isDeal: Boolean,
    origin: BasketActionOriginTracking,
): AnalyticsEvent {
    // The price is looked up in the basket by productPrice. If the product or deal is not found,
    // the event reports 0.0.
    val builder = basketInteractionBuilder(
        menuVersion = menuVersion,
        basket = basket,
        productId = productId,
        productName = productName,
        productPrice = productPrice(productId, isDeal, basket),
        parentQuantity = parentQuantity,
        action = origin.originActionName(),
        response = "success",
        isComplex = isComplex,
        isDeal = isDeal,
        category = origin.showcaseOriginName(),
    )
    return when (origin) {
        is BasketActionOriginTracking.Search -> builder.addSearchData(origin).build()
        else -> builder.build()
    }
}

/**
 * Returns the builder rather than an event so that callers can append fields such as search data
 * before building. The defaults leave the category empty, use the basket total rather than the
 * subtotal, and report no dish image.
 */
internal fun basketInteractionBuilder(
    menuVersion: String,
    basket: Basket?,
    productId: String,
    productName: String,
    productPrice: Double,
    parentQuantity: Int,
    action: String,
    response: String,
    isComplex: Boolean,
    isDeal: Boolean,
    category: String = "",
    isListDialog: Boolean = false,
    hasDishImage: Boolean = false,
): AnalyticsEvent.AnalyticsEventBuilder {
    // Deal takes priority over complex: with both flags true the type is "deal".
    val menuItemType = when {
        isDeal -> "deal"
        isComplex -> "complex"
        else -> "simple"
    }
    // Uses the subtotal when isListDialog is true (only removeBasketEvent passes that) and the
    // total otherwise. A null basket or a missing summary gives 0.0.
    val totalPrice = basketTotalAmount(basket, isListDialog)
    // basketMovReached is true only for a non-null basket that holds at least one product or deal
    // and whose spend-more amount is zero or absent. An empty basket reports false. basket_id and
    // api_conversationId become empty strings when the basket is null.
    return AnalyticsEvent.builder("CartInteraction")
        .addData("menu_version", menuVersion)
        .addData("basketAction", action)
        .addData("basketResponse", response)
        .addData("basketTotal", totalPrice)
        .addData("basketMovReached", basket.isFeeFree())
        .addData("basket_id", basket?.basketId ?: "")
        .addData("menuItem_quantity", parentQuantity)
        .addData("menuItem_id", productId)
        .addData("menuItem_name", productName)
        .addData("menuItem_type", menuItemType)
        .addData("menuItem_category", category)
        .addData("menuItem_price", productPrice)
        .addData("menuItem_hasDishImage", hasDishImage)
        .addData("api_conversationId", basket?.conversationId ?: "")
        .addData("api_name", "globalbasketorchestrator")
}

/**
 * Appends the keyword and the result count computed by searchOriginTracking to an existing
 * builder, returning the same builder for chaining.
 */
private fun AnalyticsEvent.AnalyticsEventBuilder.addSearchData(
    tracking: BasketActionOriginTracking.Search,
) = this
    .addData("menuSearch_keyword", tracking.searchText)
    .addData("menuSearch_results", tracking.searchResultsCount)

/**
 * This when has no else branch, so adding a new origin subtype makes it stop compiling until an
 * action name is chosen. Plain adds report "add", and removes and updates never use this mapping.
 */
private fun BasketActionOriginTracking.originActionName() = when (this) {
    is BasketActionOriginTracking.UndoingSwipe -> "quick_undo"
    is BasketActionOriginTracking.CrossSell -> "add_xsell"
    is BasketActionOriginTracking.Search -> "add_menu_search"
    is BasketActionOriginTracking.DishShowcase -> "add_showcase"
    is BasketActionOriginTracking.Other -> "add"
}

/**
 * Only dish showcase origins get a category. An unknown dish type uses its name with the first
 * character upper-cased under Locale.ROOT, so a name "seasonal" gives "showcaseSeasonal"
 * regardless of device locale.
 */
private fun BasketActionOriginTracking.showcaseOriginName() = when (this) {
    is BasketActionOriginTracking.DishShowcase -> when (type) {
        is DishType.Popular -> "showcasePopular"
        is DishType.Navigation -> "showcaseNavigation"
        is DishType.Unknown -> "showcase${
            type.name.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
        }"
    }

    else -> ""
}

/**
 * A null search state means the action did not come from search. A null search text is sent as an
 * empty keyword.
 */
internal fun searchOriginTracking(
    searchState: MenuSearchState?,
    searchText: String?,
): BasketActionOriginTracking =
    if (searchState == null) {
        BasketActionOriginTracking.Other
    } else {
        // Empty and Loading both count as zero results. For Results, category header items are
        // filtered out, so a list of two headers and five products counts 5.
        val resultsCount = when (searchState) {
            is MenuSearchState.Empty, is MenuSearchState.Loading -> 0
            is MenuSearchState.Results ->
                searchState.results.items.filterNot { it is DisplayCategoryProductCategoryItem }.size
        }
        BasketActionOriginTracking.Search(searchText ?: "", resultsCount)
    }

/**
 * Copies the fields of the prepared data object one to one and adds the fixed api_name.
 */
internal fun basketViewEvent(data: AnalyticsBasketViewEventData): AnalyticsEvent =
    AnalyticsEvent.builder("basket_view")
        .addData("basket_id", data.basketId)
        .addData("basket_total", data.basketTotal)
        .addData("api_conversationId", data.conversationId)
        .addData("api_name", "globalbasketorchestrator")
        .build()

/**
 * Quantity is always 0 and isListDialog is true, so the event reports the basket subtotal rather
 * than the total. The category is left empty and the action depends only on isQuickRemove.
 */
internal fun removeBasketEvent(
    menuVersion: String,
    basket: Basket?,
    productId: String,
    productName: String,
    isQuickRemove: Boolean,
    isComplex: Boolean,
    isDeal: Boolean,
): AnalyticsEvent =
    basketInteractionBuilder(
        menuVersion = menuVersion,
        basket = basket,
        productId = productId,
        productName = productName,
        productPrice = productPrice(productId, isDeal, basket),
        parentQuantity = 0,
        action = if (isQuickRemove) "quick_remove" else "remove",
        response = "success",
        isComplex = isComplex,
        isDeal = isDeal,
        isListDialog = true,
    ).build()

/**
 * Update events use action "update" whatever the origin. Attempt and success differ only in the
 * response value, and both read the price from the basket.
 */
internal fun updateAttemptEvent(
    menuVersion: String,
    basket: Basket?,
    productId: String,
    productName: String,
    parentQuantity: Int,
    isComplex: Boolean,
    isDeal: Boolean,
): AnalyticsEvent =
    basketInteractionBuilder(
        menuVersion = menuVersion,
        basket = basket,
        productId = productId,
        productName = productName,
        productPrice = productPrice(productId, isDeal, basket),
        parentQuantity = parentQuantity,
        action = "update",
        response = "attempt",
        isComplex = isComplex,
        isDeal = isDeal,
    ).build()

/**
 * Same as updateAttemptEvent apart from response "success".
 */
internal fun updateSuccessEvent(
    menuVersion: String,
    basket: Basket?,
    productId: String,
    productName: String,
    parentQuantity: Int,
    isComplex: Boolean,
    isDeal: Boolean,
): AnalyticsEvent =
    basketInteractionBuilder(
        menuVersion = menuVersion,
        basket = basket,
        productId = productId,
        productName = productName,
        productPrice = productPrice(productId, isDeal, basket),
        parentQuantity = parentQuantity,
        action = "update",
        response = "success",
        isComplex = isComplex,
        isDeal = isDeal,
    ).build()

/**
 * A null basket, summary or totals object gives 0.0 rather than an error.
 */
private fun basketTotalAmount(basket: Basket?, isListDialog: Boolean): Double =
    if (isListDialog) basket?.basketSummary?.basketTotals?.subtotal ?: 0.0
    else basket?.basketSummary?.basketTotals?.total ?: 0.0

// A missing spend-more prompt counts as nothing left to spend.
private fun Basket?.isFeeFree(): Boolean =
    this?.let {
        (
            it.basketSummary.products.isNotEmpty() ||
                it.basketSummary.deals.isNotEmpty()
            ) && (it.basketSummary.prompts?.spendMore?.toSpend ?: 0.0) == 0.0
    } ?: false

/**
 * Simple advisory modal event with no screen key. Only the label varies between callers.
 */
private fun advisoryModalEvent(eventLabel: String): AnalyticsEvent =
    AnalyticsEvent.builder("Simple")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_advisory_modal")
        .addData("eventLabel", eventLabel)
        .build()

/**
 * The caller chooses the screen, which lets search start, cancel and no-result events share one
 * shape across /menu, /menu/search and /menu/category.
 */
private fun formMenuSearchEvent(
    screen: String,
    eventLabel: String,
): AnalyticsEvent =
    AnalyticsEvent.builder("SimpleV2")
        .addData("screen", screen)
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_search")
        .addData("eventLabel", eventLabel)
        .build()

/**
 * The screen is fixed to /basket for every age verification label.
 */
private fun alcoholAgeVerificationEvent(eventLabel: String): AnalyticsEvent =
    AnalyticsEvent.builder("SimpleV2")
        .addData("screen", "/basket")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_alcohol_age_verification")
        .addData("eventLabel", eventLabel)
        .build()

/**
 * Returns the unbuilt builder, and every caller in this object builds it immediately.
 */
private fun screenEventBuilder(screen: String): AnalyticsEvent.AnalyticsEventBuilder =
    AnalyticsEvent
        .builder("Screen")
        .addData("screen", screen)

/**
 * Picks the deals or products list by isDeal and returns the totalPrice of the first entry with a
 * matching product id. Later duplicates are ignored, and no match gives 0.0.
 */
internal fun productPrice(productId: String, isDeal: Boolean, basket: Basket?): Double {
    // A null basket returns 0.0 before either list is touched.
    val summary = basket?.basketSummary ?: return 0.0
    return if (isDeal) {
        summary.deals.filter { it.productId == productId }.map { it.totalPrice }.firstOrNull() ?: 0.0
    } else {
        summary.products.filter { it.productId == productId }.map { it.totalPrice }.firstOrNull()
            ?: 0.0
    }
}

/**
 * Cross-sell impressions are Complex events on /basket. Both label and conversation id are
 * nullable and passed through unchanged.
 */
private fun xsellImpression(eventLabel: String?, conversationId: String?): AnalyticsEvent =
    AnalyticsEvent
        .builder("Complex")
        .addData("screen", "/basket")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "basket_impression_xsell")
        .addData("eventLabel", eventLabel)
        .addData("conversationId", conversationId)
        .build()

/**
 * Concatenates with no separator. Empty subCategories give just "dishShowcase".
 */
private fun dishShowcaseLabel(tracking: DishTracking): String =
    "dishShowcase${tracking.subCategories}"

/**
 * Schools warning dialog events are reported on /basket and share one action, differing only in
 * label.
 */
internal fun viewSchoolsWarningDialog(): AnalyticsEvent =
    schoolsWarningEvent("view_dialog")

internal fun clickBackToMenu(): AnalyticsEvent =
    schoolsWarningEvent("click_back_to_menu")

internal fun clickContinue(): AnalyticsEvent =
    schoolsWarningEvent("click_continue")

private fun schoolsWarningEvent(eventLabel: String): AnalyticsEvent =
    AnalyticsEvent.builder("SimpleV2")
        .addData("screen", "/basket")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "dialog_mcdonalds_schools_warning")
        .addData("eventLabel", eventLabel)
        .build()

/**
 * An empty id list is reported as label error_no_results. Otherwise the ids are joined with
 * joinToString's default ", " separator, so ["a", "b"] becomes "a, b".
 */
internal fun xsellForProducts(
    productIds: List<String>,
    conversationId: String?,
): AnalyticsEvent =
    xsellImpression(
        eventLabel = if (productIds.isEmpty()) {
            "error_no_results"
        } else {
            productIds.joinToString { it }
        },
        conversationId = conversationId,
    )

/**
 * API failures send no conversation id, which is null here rather than empty.
 */
internal fun xsellFailure(): AnalyticsEvent =
    xsellImpression(eventLabel = "error_api_failure", conversationId = null)

/**
 * Delivery options are joined with a bare comma and no space, unlike xsellForProducts. The counts
 * are passed as supplied, without any check.
 */
internal fun viewMenuEvent(data: DisplayAnalyticsViewMenuEventData): AnalyticsEvent =
    AnalyticsEvent.builder("ViewMenu")
        .addData("menu_version", data.menuVersion)
        .addData("restaurant_id", data.restaurantId)
        .addData("restaurant_name", data.restaurantSeoName)
        .addData("restaurant_deliveryOptions", data.serviceTypes.joinToString(","))
        .addData("menu_type", data.serviceType)
        .addData("restaurant_status", data.openStatus)
        .addData("restaurant_promotion", data.restaurantOffer)
        .addData("menu_id", data.menuId)
        .addData("menu_counts_category", data.numberOfCategories)
        .addData("menu_counts_simple", data.numberOfSimpleItems)
        .addData("menu_counts_total", data.numberOfItemsTotal)
        .addData("conversationId", data.conversationId)
        .build()

/**
 * The eventAction key comes from AllergenDialogKeys with the first flag false. The label is
 * whatever string the caller passes.
 */
internal fun basketStateEvent(
    isCallAvailable: Boolean,
    isUrlAvailable: Boolean,
    trackingString: String,
): AnalyticsEvent =
    AnalyticsEvent
        .builder("Simple")
        .addData("eventCategory", "engagement")
        .addData("eventAction", AllergenDialogKeys.dialogKey(false, isCallAvailable, isUrlAvailable))
        .addData("eventLabel", trackingString)
        .build()

/**
 * Basket advisory events carry only action and label, with no eventCategory or screen.
 */
internal fun viewRequiresMealItem(): AnalyticsEvent =
    AnalyticsEvent.builder("Simple")
        .addData("eventAction", "form_basket_advisory")
        .addData("eventLabel", "view_requires_meal_item")
        .build()

internal fun viewMovNotReached(): AnalyticsEvent =
    AnalyticsEvent.builder("Simple")
        .addData("eventAction", "form_basket_advisory")
        .addData("eventLabel", "view_mov_not_reached")
        .build()

internal fun viewOfferValueNotReached(): AnalyticsEvent =
    AnalyticsEvent.builder("Simple")
        .addData("eventAction", "form_basket_advisory")
        .addData("eventLabel", "view_offer_value_not_reached")
        .build()

internal fun viewOfferValueReached(): AnalyticsEvent =
    AnalyticsEvent.builder("Simple")
        .addData("eventAction", "form_basket_advisory")
        .addData("eventLabel", "view_offer_value_reached")
        .build()

/**
 * Uses the separate action form_basket_advisory_modal, which sets it apart from the inline basket
 * advisories above.
 */
internal fun itemsServiceTypeUnavailable(): AnalyticsEvent =
    AnalyticsEvent.builder("Simple")
        .addData("eventAction", "form_basket_advisory_modal")
        .addData("eventLabel", "items_service_type_not_available")
        .build()

/**
 * Asks dialogKey with its first flag true and its last flag false, so only isCall changes the
 * action key.
 */
internal fun basketActionEvent(isCall: Boolean, trackingString: String): AnalyticsEvent =
    AnalyticsEvent
        .builder("Simple")
        .addData("eventCategory", "engagement")
        .addData("eventAction", AllergenDialogKeys.dialogKey(true, isCall, false))
        .addData("eventLabel", trackingString)
        .build()

/**
 * Status banner clicks are reported on /menu and basket clicks on /basket. Both use action
 * form_delivery_type, and the label depends only on isCollection.
 */
internal fun deliveryTypeStatusBannerClick(isCollection: Boolean): AnalyticsEvent {
    val eventLabel = if (isCollection) {
        "click_collection_status_banner"
    } else {
        "click_delivery_status_banner"
    }
    return AnalyticsEvent
        .builder("SimpleV2")
        .addData("screen", "/menu")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_delivery_type")
        .addData("eventLabel", eventLabel)
        .build()
}

/**
 * The basket-screen counterpart of deliveryTypeStatusBannerClick, with labels
 * click_collection_basket and click_delivery_basket.
 */
internal fun deliveryTypeBasketClick(isCollection: Boolean): AnalyticsEvent {
    val eventLabel = if (isCollection) {
        "click_collection_basket"
    } else {
        "click_delivery_basket"
    }
    return AnalyticsEvent
        .builder("SimpleV2")
        .addData("screen", "/basket")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_delivery_type")
        .addData("eventLabel", eventLabel)
        .build()
}

/**
 * A VARIATION item reports its own product id. Every other variation type reports its parent item
 * id.
 */
internal fun getProductId(item: DomainCrossSellItem): String =
    if (item.variationType == VariationType.VARIATION) item.productId else item.parentItemId

// Sort key: dishes with a conversation id come first.
private val DisplayDishItem.emptyConversationIdFlag: Int
    get() = if (tracking.conversationId.isNotEmpty()) 0 else 1

/**
 * Joins the variation id and the lower-cased type name with an underscore. For example, "42" and a
 * type named "Navigation" give "42_navigation". The carousel uses this as each dish's content key.
 */
private fun DisplayDishItem.getItemKey(): String =
    "${variationId}_${type.name.lowercase()}"

/**
 * Uses the first selected variation's id and base price. With none selected, or an empty list, it
 * falls back to the product's own id and base price.
 */
internal fun getDefaultProductIdAndPrice(
    productId: String,
    basePrice: Double,
    variations: List<DisplayItemSelectorVariation>,
): Pair<String, Double> {
    val defaultVariation = variations
        .filter { it.isSelected }
        .map { Pair(it.id, it.basePrice) }
        .firstOrNull()
    return defaultVariation ?: Pair(productId, basePrice)
}
}
