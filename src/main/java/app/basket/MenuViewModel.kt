package app.basket

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.analytics.EventLogger
import app.basket.mode.ServiceTypeResolver
import app.carousel.tracking.CarouselEventTracker
import app.crashlog.CrashReporter
import app.deals.model.MenuOverride
import app.deeplink5.DeepLinkVisitRecorder
import app.experiment.ExperimentManager
import app.menu.basket.AddToBasketUseCase
import app.menu.basket.BasketItemSelectorHandler
import app.menu.basket.BrandedCrossSellUseCase
import app.menu.basket.CrossSellUseCase
import app.menu.basket.GetDishesUseCase
import app.menu.basket.RemoveFromBasketUseCase
import app.menu.basket.ShowDishesUseCase
import app.menu.basket.SwitchMenuUseCase
import app.menu.basket.SwitchServiceTypeUseCase
import app.menu.basket.UpdateBasketUseCase
import app.menu.dialogs.PerformanceTracker
import app.menu.DisplayItemMapper
import result.ServiceResult
import app.schedule.DomainCrossSells
import app.schedule.DomainDish
import app.schedule.DomainItem
import app.schedule.DomainMenu
import app.viewmodel.BaseViewModel
import app.basket6.Basket
import basket.repository.BasketError
import com.renvalio.menu.analytics.BasketActionOriginTracking
import com.renvalio.menu.model.MenuQuery
import java.time.Clock
import kotlinx.coroutines.launch
import menu.dispatch.AllergenPopupDispatcher
import menu.dispatch.CheckoutDispatcher2
import menu.dispatch.MenuItemsDispatcher
import menu.display.DisplayBasketItem
import menu.display.DisplayFavouriteItem
import menu.freeitem.FreeItemBasketUpdater
import menu.freeitem.FreeItemDataUpdateDelegate
import menu.freeitem.FreeItemDataUpdateDelegate.FreeItemViewModelData
import menu.mapper.DisplayBasketMapper
import menu.mapper.DisplayBasketMapperInput
import menu.mapper.DisplayBasketTrayMapper
import menu.mapper.DisplayReviewsMapper
import menu.mapper.MenuErrorMapper
import menu.mapper.MenuItemMapper2
import app.menu.viewmodel.DisplayItemsCombiner
import app.menu.viewmodel.MenuSearchFilter
import app.menu.viewmodel.MenuViewModelMapper
import menu.repository.MenuError
import menu.repository.MenuRepository

/**
 * Holds the menu, basket and free item state of the menu screen.
 */
class MenuViewModel(
    savedStateHandle: SavedStateHandle,
    private val menuRepository: MenuRepository,
    private val addToBasketUseCase: AddToBasketUseCase,
    private val updateBasketUseCase: UpdateBasketUseCase,
    private val removeFromBasketUseCase: RemoveFromBasketUseCase,
    private val switchServiceTypeUseCase: SwitchServiceTypeUseCase,
    private val switchMenuUseCase: SwitchMenuUseCase,
    private val crossSellUseCase: CrossSellUseCase,
    private val brandedCrossSellUseCase: BrandedCrossSellUseCase,
    private val deepLinkRestaurantVisitedUseCase: DeepLinkVisitRecorder,
    private val displayBasketTrayMapper: DisplayBasketTrayMapper,
    private val displayBasketMapper: DisplayBasketMapper,
    private val displayReviewsMapper: DisplayReviewsMapper,
    private val displayErrorMapper: MenuErrorMapper,
    private val crashLogger: CrashReporter,
    private val eventLogger: EventLogger,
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

    private val menuErrorEvents = MutableLiveData<MenuError>()
    val menuErrors: LiveData<MenuError> = menuErrorEvents

    // The Boolean is the clearBasket flag given with the error by the basket loader.
    private val basketErrorEvents = MutableLiveData<Pair<BasketError, Boolean>>()
    val basketErrors: LiveData<Pair<BasketError, Boolean>> = basketErrorEvents

    /**
     * Loads the menu for every new menu query, then loads its dishes
     */
    private val domainMenuData: LiveData<DomainMenu> = menuQueryLiveData.switchMap { query ->
        liveData {
            // The same start time goes to both the start and stop calls so that they pair up as
            // one trace.
            val startTime = System.currentTimeMillis()
            timerWrapper.startManifestTrace(startTime)

            when (val response = menuRepository.getMenu(query.restaurantSeoName, query.serviceType, query.refreshMenuAsOf)) {
                is ServiceResult.Success -> {
                    val domainMenu = response.data
                    // The menu is emitted before its dishes are requested, so observers get it
                    // without waiting for dishes. The result of getDishesUseCase is not used here.
                    emit(domainMenu)
                    getDishesUseCase(
                        GetDishesUseCase.Params(
                            domainMenu.restaurantId,
                            domainMenu.serviceType,
                            domainMenu.timeZone
                        )
                    )
                }
                is ServiceResult.Failure -> onMenuError(response.error)
            }

            timerWrapper.stopManifestTrace(startTime)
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
            when (val response = menuRepository.getMenuOverride(
                domainMenu.restaurantId,
                locationInfo.areaId,
                locationInfo.geoLocation?.latitude,
                locationInfo.geoLocation?.longitude,
                domainMenu.orderTime
            )) {
                is ServiceResult.Success -> emit(response.data)
                // Overrides are optional, so a failure leaves the menu as it is
                is ServiceResult.Failure -> response.error
            }

            timerWrapper.stopApiTrace(startTime)
        }
    }

    // Created once with the view model and shared by the basket input and the free item setup.
    private val domainCrossSells: LiveData<DomainCrossSells> = crossSellUseCase()

    private val menuAndBasket: LiveData<Triple<DomainMenu, Basket, List<DomainItem>>> =
        combineLatest(domainMenuData, basketLoader.basket, basketLoader.basketItems)

    val displayBasketInput: LiveData<DisplayBasketMapperInput> =
        combineLatest(domainCrossSells, menuAndBasket) { crossSells, menuAndBasket ->
            val (menu, basket) = menuAndBasket
            DisplayBasketMapperInput(menu, basket, crossSells)
        }

    // Collects the flow only while the LiveData has active observers. The liveData builder cancels
    // the block after its default timeout with none, and restarts it when observed again.
    val displayItems: LiveData<List<DisplayItemsCombiner.Item>> = liveData {
        displayItemsMediator.items.collect {
            emit(it)
        }
    }

    // Starts empty so that the mutate calls below always have a list to work on.
    val favouriteItems = MutableLiveData<List<DisplayFavouriteItem>>(emptyList())

    val basketItems = MutableLiveData<List<DisplayBasketItem>>(emptyList())

    // This only runs from init. init comes after every property, so domainMenuData and
    // domainCrossSells are already set when passed. Moving init above them would pass nulls.
    private val setupFreeItems: () -> Unit = {
        setupFreeItemDataUpdate.setup(
            FreeItemViewModelData(
                viewModelScope,
                domainMenuData,
                domainCrossSells,
                navigationEvent
            )
        )
    }

    init {
        setupFreeItems()
        // Item dispatches from itemsNavigator come back into addItemsToBasket.
        itemsNavigator.setup(::addItemsToBasket)
        basketLoader.setErrorHandler(::basketErrorHandler)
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
                add(index, item.copy(isAdded = true))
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
        items: List<DomainDish>,
        itemIds: List<String>,
        variationIds: List<String>,
        origin: BasketActionOriginTracking
    ) {
        // Runs in viewModelScope, so the add is cancelled if the view model is cleared first.
        viewModelScope.launch {
            addToBasketUseCase(AddToBasketUseCase.Param(items, itemIds, variationIds, origin))
        }
    }

    private fun basketErrorHandler(error: BasketError, clearBasket: Boolean) {
        // postValue lets this be called from any thread. If several errors are posted before the
        // main thread runs, only the last one is delivered.
        basketErrorEvents.postValue(error to clearBasket)
    }

    private fun onMenuError(error: MenuError) {
        // setValue needs the main thread. This is called from the liveData builder, which runs on
        // the main dispatcher by default.
        menuErrorEvents.value = error
    }
}
