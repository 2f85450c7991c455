/*
 * Builds the menu screen's view model. The factory receives every collaborator once, and each
 * create call passes them into a new MenuViewModel together with that call's saved state handle.
 * Arguments go by position, so their order must follow the view model's constructor, not the
 * factory's own parameter list. Creating the view model runs its init, which wires the free item
 * and offer notification observers. No menu loads until a menu query is set, as loadMenu does.
 */
package app.basket

import androidx.lifecycle.SavedStateHandle
import app.analytics4.EventConsumer
import app.basket.mode.ServiceTypeResolver
import app.carousel.tracking.CarouselEventTracker
import app.crashlog.CrashReporter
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
import app.viewmodel.ViewModelCreator
import java.time.Clock
import menu.dispatch.AllergenPopupDispatcher
import menu.dispatch.CheckoutDispatcher2
import menu.dispatch.MenuItemsDispatcher
import menu.freeitem.FreeItemBasketUpdater
import menu.freeitem.FreeItemDataUpdateDelegate
import menu.mapper.DisplayBasketMapper
import menu.mapper.BasketSummaryMapper
import menu.mapper.MenuHeaderMapper
import menu.mapper.MenuErrorMapper
import menu.mapper.MenuItemMapper2
import app.menu.viewmodel.DisplayItemsCombiner
import app.menu.viewmodel.MenuSearchFilter
import app.menu.viewmodel.MenuViewModelMapper
import menu.repository.MenuRepository

/**
 * Keeps the dependencies between creations. Its constructor lists deepLinkRestaurantVisitedUseCase
 * after showItemSelectorUseCase, while the view model takes it after brandedCrossSellUseCase.
 * Because both sides use named fields, that difference does no harm. crossSellUseCase and
 * brandedCrossSellUseCase share one type through an import alias, so exchanging them anywhere here
 * still compiles without any error.
 */
internal class MenuViewModelFactory(
    private val menuRepository: MenuRepository,
    private val addToBasketUseCase: AddToBasketUseCase,
    private val updateBasketUseCase: UpdateBasketUseCase,
    private val removeFromBasketUseCase: RemoveFromBasketUseCase,
    private val switchServiceTypeUseCase: SwitchServiceTypeUseCase,
    private val switchMenuUseCase: ServiceTypeQueryUpdater,
    private val crossSellUseCase: CrossSellUseCase,
    private val brandedCrossSellUseCase: BrandedCrossSellUseCase,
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
    private val deepLinkRestaurantVisitedUseCase: DeepLinkVisitRecorder,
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
) : ViewModelCreator<MenuViewModel> {
    // Takes the handle for the view model being created and passes it first, on to BaseViewModel.
    // Every other argument is the same object reference for all view models this factory makes, so
    // any state those collaborators hold is shared between them.
    override fun create(savedStateHandle: SavedStateHandle): MenuViewModel {
        // This is a positional call. A misplaced argument of a distinct type fails to compile, but
        // swapping the two cross-sell use cases would pass silently. In the view model,
        // utmCampaign sets the campaign flag handed to the checkout dispatcher, and clock stamps
        // the refresh time of a menu retried with refresh.
        return MenuViewModel(
            savedStateHandle,
            menuRepository,
            addToBasketUseCase,
            updateBasketUseCase,
            removeFromBasketUseCase,
            switchServiceTypeUseCase,
            switchMenuUseCase,
            crossSellUseCase,
            brandedCrossSellUseCase,
            deepLinkRestaurantVisitedUseCase,
            displayBasketTrayMapper,
            displayBasketMapper,
            displayReviewsMapper,
            displayErrorMapper,
            crashLogger,
            eventLogger,
            displayFavouriteItemsMapper,
            timerWrapper,
            eventTracker,
            displayItemsMediator,
            displaySearchItemsMediator,
            basketChangesMapper,
            updateOfferNotifications,
            displayMenuMediator,
            showDishesUseCase,
            showItemSelectorUseCase,
            checkoutNavigator,
            allergensNavigator,
            setupFreeItemDataUpdate,
            addFreeItemsToBasket,
            getDishesUseCase,
            clock,
            experimentManager,
            utmCampaign,
            serviceTypeHintResolver,
            basketLoader,
            itemsNavigator
        )
    }
}
