package app.basket

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.analytics4.EventConsumer
import app.basket.mode.ServiceTypeResolver
import app.carousel.tracking.CarouselEventTracker
import app.crashlog.CrashReporter
import app.deals.model.MenuOverride
import app.deeplink5.DeepLinkVisitRecorder
import app.experiment.ExperimentManager
import app.menu.basket.AddToBasketUseCase
import app.menu.basket.BasketItemSelectorHandler
import app.menu.basket.CrossSellUseCase as BrandedCrossSellUseCase
import app.menu.basket.CrossSellUseCase
import app.menu.basket.GetDishesUseCase
import app.menu.basket.RemoveFromBasketUseCase
import app.menu.basket.ShowDishesUseCase
import app.menu.basket.ServiceTypeQueryUpdater
import app.menu.basket.SwitchServiceTypeUseCase
import app.menu.basket.UpdateBasketUseCase
import app.menu.dialogs.PerformanceTracker
import app.menu.DisplayItemMapper
import app.schedule.DomainCrossSells
import result.ServiceResult
import app.schedule.BasketItem
import app.schedule.DomainItem
import app.schedule.BasketDeal
import app.schedule.BasketProduct
import app.schedule.DomainMenu
import app.viewmodel.BaseViewModel
import app.basket6.Basket
import basket.repository.BasketError
import com.renvalio.menu.analytics.BasketActionOriginTracking
import com.renvalio.menu.model.MenuQuery
import java.time.Clock
import kotlinx.coroutines.launch
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import app.basket.event.AllergensSelectedEvent
import app.basket.event.BasketEvent
import app.basket.event.BasketItemSwipedEvent
import app.basket.event.SearchTextChangedEvent
import app.basket.event.EditBrandedCrossSellItemInBasketEvent
import app.basket.event.EditCrossSellItemInBasketEvent
import app.basket.event.EditItemInBasketEvent
import app.basket.event.EditItemInCategoryEvent
import app.basket.event.EditItemInDishShowcaseEvent
import app.basket.event.EditItemInSearchEvent
import app.basket.event.FreeItemDecisionEvent
import app.basket.event.ItemAddedEvent
import app.basket.event.ItemRemovedEvent
import app.basket.event.BasketItemUndoRemoveEvent
import app.basket.event.UndoSwipeToRemoveEvent
import app.basket.event.ItemUpdatedEvent
import app.basket.event.NavigationEvent
import app.basket.event.ProceedToCheckoutEvent
import app.basket.event.RetryEvent2
import app.basket.event.SwitchServiceTypeEvent
import app.basket.event.SyncState
import app.basket.event.ViewBasketEvent
import app.basket.event.ViewItemsEvent
import app.basket.event.DeliveryFeesClickedEvent
import app.basket.event.FavouritesLoadedEvent
import app.basket.event.MarkerEvent
import app.basket.event.SelectFavouriteEvent
import app.basket.event.SentinelEvent
import app.basket.event.ShowFavouritesEvent
import app.basket.event.GoToAlcoholLicenseEvent
import app.basket.event.HeaderClickedEvent
import app.basket.event.RemoveBasketItemEvent
import app.basket.event.BasketItemRemovedEvent
import app.basket.event.RestoreRemovedItemEvent
import app.basket.event.SaveBasketEvent
import app.basket.event.ShowDeliveryFeesEvent
import app.basket.event.OpenReviewsEvent
import app.basket.event.ShowReviewsEvent
import app.deals.model.OfferNotifications
import app.livedata.SingleLiveEvent
import app.menu.basket.AddToBasket
import app.menu.basket.RemoveFromBasket
import app.menu.basket.BasketSheetState
import arrow.core.Either
import com.renvalio.menu.model.DisplayCategory
import com.renvalio.menu.model.LocationInfo
import com.renvalio.menu.model.ViewItems
import menu.display.BannerState
import menu.display.BasketTray2
import menu.display.DisplayBasket
import menu.display.DisplayItemSelectorItem
import menu.display.DisplayItems
import menu.display.DisplayMenu
import menu.display.DomainFreeItemResult
import menu.display.ErrorLiveEvent
import menu.display.MenuState
import menu.dispatch.AllergenPopupDispatcher
import menu.dispatch.CheckoutDispatcher2
import menu.dispatch.MenuItemsDispatcher
import menu.display.DisplayBasketItem
import menu.display.DisplayDishItem
import menu.display.DisplayFavouriteItem
import menu.freeitem.FreeItemBasketUpdater
import menu.freeitem.FreeItemDataUpdateDelegate
import menu.freeitem.FreeItemDataUpdateDelegate.DataFromMenuViewModel as FreeItemViewModelData
import menu.mapper.DisplayBasketMapper
import menu.mapper.DisplayBasketMapperInput
import menu.mapper.BasketSummaryMapper
import menu.mapper.MenuHeaderMapper
import menu.mapper.MenuErrorMapper
import menu.mapper.MenuItemMapper2
import app.menu.viewmodel.DisplayItemsCombiner
import app.menu.viewmodel.MenuSearchFilter
import app.menu.viewmodel.MenuViewModelMapper
import menu.repository.RecommendationsError
import menu.repository.MenuRepository

/**
 * Holds the menu, basket and free item state of the menu screen.
 */
class MenuViewModel internal constructor(
    savedStateHandle: SavedStateHandle,
    private val menuRepository: MenuRepository,
    private val addToBasketUseCase: AddToBasketUseCase,
    private val updateBasketUseCase: UpdateBasketUseCase,
    private val removeFromBasketUseCase: RemoveFromBasketUseCase,
    private val switchServiceTypeUseCase: SwitchServiceTypeUseCase,
    private val switchMenuUseCase: ServiceTypeQueryUpdater,
    private val crossSellUseCase: CrossSellUseCase,
    private val brandedCrossSellUseCase: BrandedCrossSellUseCase,
    private val deepLinkRestaurantVisitedUseCase: DeepLinkVisitRecorder,
    private val displayBasketTrayMapper: BasketSummaryMapper,
    private val displayBasketMapper: DisplayBasketMapper,
    private val displayReviewsMapper: MenuHeaderMapper,
    private val displayErrorMapper: MenuErrorMapper,
    private val crashLogger: CrashReporter,
    private val eventLogger: EventConsumer,
    private val displayFavouriteItemsMapper: MenuItemMapper2,
    private val timerWrapper: PerformanceTracker,
    private val eventTracker: CarouselEventTracker,
    private val displayItemsMediator: DisplayItemsCombiner,
    private val displaySearchItemsMediator: MenuSearchFilter,
    private val basketChangesMapper: DisplayItemMapper,
    private val updateOfferNotifications: UpdateOfferNotificationsDelegate,
    private val displayMenuMediator: MenuViewModelMapper,
    private val showDishesUseCase: ShowDishesUseCase,
    private val showItemSelectorUseCase: BasketItemSelectorHandler,
    private val checkoutNavigator: CheckoutDispatcher2,
    private val allergensNavigator: AllergenPopupDispatcher,
    private val setupFreeItemDataUpdate: FreeItemDataUpdateDelegate,
    private val addFreeItemsToBasket: FreeItemBasketUpdater,
    private val getDishesUseCase: GetDishesUseCase,
    private val clock: Clock,
    private val experimentManager: ExperimentManager,
    private val utmCampaign: String,
    private val serviceTypeHintResolver: ServiceTypeResolver,
    private val basketLoader: BasketLoader,
    private val itemsNavigator: MenuItemsDispatcher
) : BaseViewModel(savedStateHandle) {

    // Each new value reloads the menu through domainMenuData, and everything built on it follows.
    private val menuQueryLiveData = MutableLiveData<MenuQuery>()

    var menuQuery: MenuQuery?
        get() = menuQueryLiveData.value
        set(menuRequest) {
            // This is LiveData.setValue, so the setter must be called on the main thread.
            menuQueryLiveData.value = menuRequest
        }

    private val menuErrorEvents = MutableLiveData<RecommendationsError>()
    val menuErrors: LiveData<RecommendationsError> = menuErrorEvents

    // The Boolean is the clearBasket flag given with the error by the basket loader.
    private val basketErrorEvents = MutableLiveData<Pair<BasketError, Boolean>>()
    val basketErrors: LiveData<Pair<BasketError, Boolean>> = basketErrorEvents

    // Screens to open, each handed out once.
    private val navigationEvent = MutableLiveData<SingleLiveEvent<NavigationEvent>>()
    val navigationEvents: LiveData<SingleLiveEvent<NavigationEvent>> = navigationEvent

    // Notices about the basket (minimum order not met, empty basket) shown as snack bars.
    private val basketFeedbackEvents = MutableLiveData<SingleLiveEvent<app.basket.event.BasketFeedbackEvent>>()
    val messageEvents: LiveData<SingleLiveEvent<app.basket.event.BasketFeedbackEvent>> = basketFeedbackEvents

    // The basket of this restaurant, loaded by the basket loader and replaced by basket changes.
    val basket = MutableLiveData<Basket>()

    private val syncState = MutableLiveData<SyncState>(SyncState.SyncIdle)
    /** The basket sync state, as the item selector reads it. */
    val errorState: LiveData<SyncState> get() = syncState

    // The same sync state for the callers that take it as nullable (the selector handler resets it, removals set it).
    @Suppress("UNCHECKED_CAST")
    private val basketSync get() = syncState as MutableLiveData<SyncState?>

    private val itemSelectorItemData = MutableLiveData<SingleLiveEvent<DisplayItemSelectorItem>>()
    val itemSelectorEvents: LiveData<SingleLiveEvent<DisplayItemSelectorItem>> = itemSelectorItemData

    /**
     * Loads the menu for every new menu query, then loads its dishes
     */
    private val domainMenuData: LiveData<DomainMenu> = menuQueryLiveData.switchMap { query ->
        liveData {
            // The same start time goes to both the start and stop calls so that they pair up as
            // one trace.
            val startTime = System.currentTimeMillis()
            timerWrapper.startManifestTrace(startTime)

            when (val response = menuRepository.getMenu(query.restaurantSeoName, query.serviceTypeHint, query.refreshMenuAsOf)) {
                is Either.Right -> {
                    val domainMenu = response.b
                    // The menu is emitted before its dishes are requested, so observers get it
                    // without waiting for dishes. The result of getDishesUseCase is not used here.
                    emit(domainMenu)
                    basketLoader.tryLoad(BasketLoader.Params(viewModelScope, basket, domainMenu, ::basketErrorHandler))
                    getDishesUseCase(
                        GetDishesUseCase.Params(
                            domainMenu.restaurantId,
                            domainMenu.serviceType,
                            domainMenu.timeZone
                        )
                    )
                }
                is Either.Left -> onMenuError(response.a)
            }

            timerWrapper.stopManifestTrace(startTime)
        }
    }

    /**
     * Loads the items of every new menu
     */
    val domainItems: LiveData<List<DomainItem>> = domainMenuData.switchMap { domainMenu ->
        liveData {
            when (val response = menuRepository.getMenuItems(domainMenu.itemsUrl, domainMenu.itemDetailsUrl, domainMenu.restaurantId, menuQuery?.refreshMenuAsOf)) {
                is Either.Right -> emit(response.b)
                is Either.Left -> onMenuError(response.a)
            }
        }
    }

    /**
     * Loads the menu overrides for the current menu at the location of the current menu query
     */
    val menuOverrideData: LiveData<MenuOverride> = domainMenuData.switchMap { domainMenu ->
        liveData {
            val startTime = System.currentTimeMillis()
            timerWrapper.startApiTrace(startTime)

            // A menu is only emitted after a query has been set, so the value is not null here.
            val locationInfo = menuQueryLiveData.value!!.locationInfo
            when (val response = menuRepository.getMenuOverrideData(
                domainMenu.restaurantId,
                locationInfo.areaId,
                locationInfo.geoLocation?.latitude,
                locationInfo.geoLocation?.longitude,
                domainMenu.orderTime
            )) {
                is Either.Right -> emit(response.b)
                // Overrides are optional, so a failure leaves the menu as it is
                is Either.Left -> response.a
            }

            timerWrapper.stopApiTrace(startTime)
        }
    }

    private val offerNotifications = MediatorLiveData<OfferNotifications>()

    private val menuAndBasket: LiveData<Triple<DomainMenu, Basket?, List<DomainItem>>> =
        combineMenuBasketItems(domainMenuData, basket, domainItems)

    // Cross-sells of the current menu and basket; each basket change asks again.
    private val domainCrossSells: LiveData<DomainCrossSells> = menuAndBasket.switchMap { menuItems ->
        liveData {
            when (val result = crossSellUseCase.getCrossSell(menuItems, BasketSheetState.Position.BOTTOM)) {
                is ServiceResult.Success -> emit(result.value)
                is ServiceResult.Failure -> emit(DomainCrossSells.EMPTY)
            }
        }
    }

    val displayBasketInput: LiveData<DisplayBasketMapperInput> =
        combineLatest(domainCrossSells, menuAndBasket) { crossSells, menuAndBasket ->
            val (menu, basket) = menuAndBasket
            DisplayBasketMapperInput(menu, basket, crossSells)
        }

    val displayBasketData: LiveData<DisplayBasket> = displayBasketInput.map(displayBasketMapper::map)

    val displayBasketTray: LiveData<BasketTray2> =
        combineLatest(basket, syncState) { basket, state -> displayBasketTrayMapper.toSummary(basket to state) }

    val basketTray: LiveData<BasketTray2> get() = displayBasketTray

    // Mapped again whenever the items, the override or the basket change.
    val displayItems: LiveData<DisplayItems?> = displayItemsMediator.combine(domainItems, menuOverrideData, basket)

    // The dish showcase: the dishes saved with the menu, mapped with the current menu, items and override.
    val dishes: LiveData<List<DisplayDishItem>> =
        selectorState(domainMenuData, domainItems, menuOverrideData).switchMap { showDishesUseCase(it).asLiveData() }

    private val menuErrorState = MutableLiveData<ErrorLiveEvent?>()
    val errors: LiveData<ErrorLiveEvent?> = menuErrorState
    val uiEvents: LiveData<ErrorLiveEvent?> get() = errors

    val displayMenu: LiveData<DisplayMenu?> =
        displayMenuMediator.getMenuState(domainMenuData, basket, menuOverrideData, offerNotifications, menuErrorState)

    val menu: LiveData<DisplayMenu?> get() = displayMenu

    val categories: LiveData<List<DisplayCategory>?> = displayMenu.map { it?.categories }

    // The basket's errors as the menu's banner shows them: the edit-basket state that each maps to.
    val bannerState: LiveData<BannerState?> = basketErrors.map { (error, _) ->
        BannerState(displayErrorMapper.mapBasketError(
            error, false, menuQuery?.locationInfo?.areaId.orEmpty(), domainMenuData.value?.supportedServiceTypes.orEmpty()
        ))
    }

    val searchTerm = MutableLiveData<String>()

    val displaySearchItems: LiveData<MenuState> =
        displaySearchItemsMediator.observeSearch(domainMenuData, domainItems, menuOverrideData, searchTerm)

    // Starts empty so that the mutate calls below always have a list to work on.
    val favouriteItems = MutableLiveData<List<DisplayFavouriteItem>>(emptyList())

    val basketItems = MutableLiveData<List<DisplayFavouriteItem>>(emptyList())

    // Items of earlier orders that this menu still has, as the override lists them.
    val favourites: LiveData<List<DisplayFavouriteItem>> =
        app.basket.favouriteItems(domainItems, menuOverrideData, displayFavouriteItemsMapper)

    // The menu view for analytics, sent again only when it changes.
    val menuAnalytics: LiveData<menu.display.DisplayAnalyticsViewMenuEventData> = menuState(domainMenuData, displayMenu)

    // The basket view for analytics, once for every change of the basket's products or deals.
    val dialogEvents = basketState(basket)

    private val menuFreeItemUiStateData = MediatorLiveData<SingleLiveEvent<DomainFreeItemResult>>()

    // The free item offer to show. Screens keep it observed so that the offer is worked out.
    val dialogPrompts: LiveData<SingleLiveEvent<DomainFreeItemResult>> = menuFreeItemUiStateData

    // This only runs from init. init comes after every property, so menuAndBasket and
    // navigationEvent are already set when passed. Moving init above them would pass nulls.
    private val setupFreeItems: () -> Unit = {
        setupFreeItemDataUpdate.setup(
            FreeItemViewModelData(
                viewModelScope,
                menuAndBasket,
                menuFreeItemUiStateData,
                navigationEvent
            )
        )
    }

    init {
        setupFreeItems()
        updateOfferNotifications.observeOffers(OfferNotificationsDataFromMenuViewModel(viewModelScope, domainMenuData, offerNotifications))
    }

    /**
     * Starts loading the menu of [restaurantSeoName] unless a menu query is already set (as after
     * a configuration change). True when a load was started.
     */
    fun loadMenu(restaurantSeoName: String, locationInfo: LocationInfo, dishVariationId: String): Boolean {
        if (menuQuery != null) return false
        menuQuery = MenuQuery(restaurantSeoName, locationInfo, serviceTypeHintResolver.resolve())
        return true
    }

    fun onEvent(event: BasketEvent) {
        when (event) {
            is SearchTextChangedEvent -> searchTerm.value = event.text
            is RetryEvent2 -> menuQuery = menuQuery?.copy(refreshMenuAsOf = if (event.refreshMenu) clock.millis().toString() else null)
            is SwitchServiceTypeEvent -> {
                switchMenuUseCase.updateServiceType(event.serviceType.name, menuQueryLiveData)
                switchBasketServiceType(event)
            }
            is ViewItemsEvent -> displayMenu.value?.let {
                itemsNavigator.dispatch(MenuItemsDispatcher.Params(event.viewItems, it.isOffline, true, it, navigationEvent))
            }
            is AllergensSelectedEvent -> domainMenuData.value?.let {
                allergensNavigator.dispatch(AllergenPopupDispatcher.Params(event.phoneNumber, event.allergenUrl, it.restaurantSeoName, it.serviceType, navigationEvent))
            }
            // Confirming the age (SaveBasketEvent) carries the checkout on past the age prompt.
            is ViewBasketEvent, is ProceedToCheckoutEvent, is SaveBasketEvent -> dispatchCheckout(event)
            // The category list's alcohol-licence footer, and the service info's delivery fee views.
            is HeaderClickedEvent -> navigationEvent.value = SingleLiveEvent(GoToAlcoholLicenseEvent)
            is DeliveryFeesClickedEvent -> displayMenu.value?.override?.deliveryInfo?.deliveryFees?.let {
                navigationEvent.value = SingleLiveEvent(ShowDeliveryFeesEvent(it))
            }
            // The header's reviews button: the restaurant's rating summary for the reviews screen.
            is OpenReviewsEvent -> domainMenuData.value?.let {
                navigationEvent.value = SingleLiveEvent(ShowReviewsEvent(displayReviewsMapper.mapHeader(it, menuOverrideData.value)))
            }
            // The favourites sheet: the items of earlier orders, a row's check, "select all" and "add to basket".
            is FavouritesLoadedEvent -> {
                favouriteItems.value = favourites.value.orEmpty()
                navigationEvent.value = SingleLiveEvent(ShowFavouritesEvent)
            }
            is SelectFavouriteEvent -> favouriteItems.mutate { this[event.position] = this[event.position].let { it.copy(isSelected = !it.isSelected) } }
            is MarkerEvent -> favouriteItems.mutate { replaceAll { if (it.isDisabled) it else it.copy(isSelected = true) } }
            is SentinelEvent -> addItemsToBasket(basketChangesMapper.mapFavourites(favouriteItems.value.orEmpty()), emptyList(), emptyList(), BasketActionOriginTracking.Other)
            is EditItemInCategoryEvent, is EditItemInSearchEvent, is EditItemInBasketEvent, is EditCrossSellItemInBasketEvent,
            is EditBrandedCrossSellItemInBasketEvent, is EditItemInDishShowcaseEvent -> showItemSelector(event)
            // The lines the new one replaces are removed as products or as deals, as the new line is.
            is ItemAddedEvent -> with(event) {
                val isDeal = basketChanges is BasketItem.Deal2
                addItemsToBasket(
                    listOf(basketChanges),
                    if (isDeal) emptyList() else basketProductIdsToRemove,
                    if (isDeal) basketProductIdsToRemove else emptyList(),
                    basketActionOriginTracking
                )
            }
            // A line changed or removed in the item selector: the server's basket replaces the one shown.
            is ItemUpdatedEvent -> changeBasket { updateBasketUseCase(event.basketChanges, MediatorLiveData(), syncState) }
            // Once the server has dropped it, the screen offers to put the line back as it was.
            is ItemRemovedEvent -> removeFromBasket(event.basketProductIds, event.isDeal) {
                basketFeedbackEvents.value = SingleLiveEvent(BasketItemRemovedEvent(event.undoBasketChanges))
            }
            is RestoreRemovedItemEvent -> addItemsToBasket(listOf(event.basketItem), emptyList(), emptyList(), BasketActionOriginTracking.Other)
            // A basket line swiped away (the basket lines come first in the list) or one of its ids removed, as the line is a product or a deal.
            // Once the server has dropped a swiped line, the basket offers to undo it.
            is BasketItemSwipedEvent -> displayBasketData.value?.basketItems?.getOrNull(event.positionInDataSet)?.let { line ->
                removeFromBasket(line.basketProductIds, line.isDeal) {
                    basketFeedbackEvents.value = SingleLiveEvent(UndoSwipeToRemoveEvent(line, event.positionInDataSet))
                }
            }
            // Undo adds the swiped line back with its choices and quantity.
            is BasketItemUndoRemoveEvent -> addItemsToBasket(listOf(event.displayBasketItem.toBasketChanges()), emptyList(), emptyList(), BasketActionOriginTracking.UndoingSwipe)
            is RemoveBasketItemEvent -> displayBasketData.value?.basketItems?.find { event.basketProductId in it.basketProductIds }?.let { removeFromBasket(listOf(event.basketProductId), it.isDeal) }
            is FreeItemDecisionEvent -> addFreeItemsToBasket.handleViewModelData(
                FreeItemBasketUpdater.DataFromMenuViewModel(menuAndBasket, menuFreeItemUiStateData, event.selectedFreeItem, ::addItemsToBasket)
            )
            else -> Unit
        }
    }

    /**
     * A basket already held moves to the new service type on the server too; its answer (prices,
     * minimum order, items the other service lacks) replaces the basket shown.
     */
    private fun switchBasketServiceType(event: SwitchServiceTypeEvent) {
        basket.value ?: return
        val locationInfo = menuQuery?.locationInfo ?: return
        viewModelScope.launch {
            val params = SwitchServiceTypeUseCase.Params(
                event.serviceType, locationInfo.areaId, locationInfo.geoLocation?.latitude, locationInfo.geoLocation?.longitude
            )
            val result = switchServiceTypeUseCase(params, MediatorLiveData(), syncState)
            if (result is ServiceResult.Success) basket.value = result.value
            showBasketFailure(result)
        }
    }

    private fun removeFromBasket(basketProductIds: List<String>, isDeal: Boolean, onRemoved: () -> Unit = {}) =
        changeBasket(onRemoved) { removeFromBasketUseCase(RemoveFromBasket(basketProductIds, isDeal), basket, basketSync) }

    private fun changeBasket(onChanged: () -> Unit = {}, change: suspend () -> ServiceResult<BasketError, Basket>) {
        viewModelScope.launch {
            val result = change()
            if (result is ServiceResult.Success && basket.value !== result.value) basket.value = result.value
            if (result is ServiceResult.Success) onChanged()
            showBasketFailure(result)
        }
    }

    // A basket line as basket changes: a product with its chosen modifiers, or a deal with its groups' products.
    private fun DisplayBasketItem.toBasketChanges(): BasketItem =
        if (isDeal) BasketItem.Deal2(id, itemQuantity, name, hasOptions, BasketDeal(id, itemQuantity, contents))
        else BasketItem.Product2(id, itemQuantity, name, hasOptions, BasketProduct(id, itemQuantity, options))

    // The screens show a refused change as the edit-basket state it maps to (restaurant offline, error).
    private fun showBasketFailure(result: ServiceResult<BasketError, Basket>) {
        if (result is ServiceResult.Failure) menuErrorState.value = ErrorLiveEvent(displayErrorMapper.mapBasketError(
            result.value, false, menuQuery?.locationInfo?.areaId.orEmpty(), domainMenuData.value?.supportedServiceTypes.orEmpty()
        ))
    }

    private fun dispatchCheckout(event: BasketEvent) {
        val domainMenu = domainMenuData.value ?: return
        val displayBasket = displayBasketData.value ?: return
        checkoutNavigator.dispatch(
            CheckoutDispatcher2.Params(event, navigationEvent, basketFeedbackEvents, domainMenu, displayBasket, false, utmCampaign.isNotEmpty())
        )
    }

    private fun showItemSelector(event: BasketEvent) {
        showItemSelectorUseCase.handleEvent(
            BasketItemSelectorHandler.Params(
                event,
                BasketItemSelectorHandler.Display(basketSync, itemSelectorItemData, navigationEvent),
                BasketItemSelectorHandler.Domain(domainItems.value.orEmpty(), basket.value, menuOverrideData.value, null),
                hasBogofOffer = false,
                hasBogohpOffer = false,
                basketActionOriginTracking = BasketActionOriginTracking.Other
            )
        )
    }

    /**
     * The postcode given in the postcode dialog: the menu is asked for again at that postcode.
     */
    fun setPostcode(postcode: String) {
        menuQuery = menuQuery?.let { it.copy(locationInfo = it.locationInfo.copy(areaId = postcode, geoLocation = null)) }
    }

    /**
     * Marks the favourite item whose first id is [itemId] as added
     */
    fun onItemAddedToBasket(itemId: String) {
        favouriteItems.mutate {
            // A favourite with an empty itemIds list makes this throw.
            val item = firstOrNull { it.itemIds[0] == itemId }
            if (item != null) {
                // The item is replaced by a copy at the same index, so its position in the list is
                // kept.
                val index = indexOf(item)
                removeAt(index)
                add(index, item.copy(isSelected = true))
            }
        }
    }

    fun removeFavouriteItem(index: Int): DisplayFavouriteItem? {
        var removedItem: DisplayFavouriteItem? = null
        favouriteItems.mutate {
            // Throws if index is out of range.
            removedItem = removeAt(index)
        }
        return removedItem
    }

    /**
     * Puts [item] back at [index] unless it is already there
     */
    fun restoreFavouriteItem(index: Int, item: DisplayFavouriteItem) {
        favouriteItems.mutate {
            // Skips a second restore of the same item at the same place, so it is not added twice.
            // add accepts index == size and then appends, but a larger index throws.
            if (index < size && this[index] == item) return@mutate
            add(index, item)
        }
    }

    fun selectAllBasketItems() {
        basketItems.mutate {
            forEachIndexed { index, item ->
                if (!item.isDisabled) {
                    // Disabled items keep their current selection.
                    this[index] = item.copy(isSelected = true)
                }
            }
        }
    }

    fun toggleBasketItem(position: Int) {
        basketItems.mutate {
            // position must be a valid index into the list.
            val item = this[position]
            this[position] = item.copy(isSelected = !item.isSelected)
        }
    }

    /**
     * Adds items to the basket
     *
     * @param itemIds Dish IDs to add to basket
     * @param variationIds Variation IDs to add to basket
     */
    private fun addItemsToBasket(
        items: List<BasketItem>,
        itemIds: List<String>,
        variationIds: List<String>,
        origin: BasketActionOriginTracking
    ) {
        val domainMenu = domainMenuData.value ?: return
        val locationInfo = menuQuery?.locationInfo ?: return
        // Runs in viewModelScope, so the add is cancelled if the view model is cleared first.
        viewModelScope.launch {
            val result = addToBasketUseCase.addBasketChanges(
                AddToBasket(
                    domainMenu.restaurantSeoName,
                    domainMenu.menuGroupId,
                    domainMenu.serviceType,
                    locationInfo.areaId,
                    locationInfo.geoLocation?.latitude,
                    locationInfo.geoLocation?.longitude,
                    items
                ),
                itemIds,
                variationIds,
                basket,
                syncState,
                origin is BasketActionOriginTracking.UndoingSwipe
            )
            showBasketFailure(result)
        }
    }

    private fun basketErrorHandler(error: BasketError, clearBasket: Boolean) {
        // postValue lets this be called from any thread. If several errors are posted before the
        // main thread runs, only the last one is delivered.
        basketErrorEvents.postValue(error to clearBasket)
    }

    private fun onMenuError(error: RecommendationsError) {
        // setValue needs the main thread. This is called from the liveData builder, which runs on
        // the main dispatcher by default.
        menuErrorEvents.value = error
        menuErrorState.value = ErrorLiveEvent(displayErrorMapper.mapMenuError(error))
    }
}
