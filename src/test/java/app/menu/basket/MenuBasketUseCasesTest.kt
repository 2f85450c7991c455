/*
 * Runs the menu and basket use cases against the shared local BackendServer over Retrofit.
 * AddToBasketUseCase works over a BasketRepository built fresh for each test with a cleared cache
 * and a new CheckoutStore; cross-sell and the dish showcase read through
 * RecommendationsRepository; and the item-selector flow ends in a real add. The helpers add, value
 * and ok turn requests and results into plain values, and they throw AssertionError on any
 * failure.
 */
package app.menu.basket

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.accessibility.ConnectivityChecker
import app.analytics4.EventConsumer
import androidx.lifecycle.SavedStateHandle
import app.basket.DisplayItemSelectorFactory
import app.basket.SelectionQuantityUpdater
import app.basket.event.AddToBasketEvent
import app.basket.event.BasketSwipeType
import app.basket.event.BasketUpdateEvent
import app.basket.event.CloseEvent
import app.basket.event.EditItemInDishShowcaseEvent
import app.basket.event.GoToItemSelectorScreenEvent
import app.basket.event.NavigationEvent
import app.crashlog.CrashReporter
import app.livedata.SingleLiveEvent
import com.renvalio.menu.analytics.BasketActionOriginTracking
import com.renvalio.menu.domain.model.DishType
import menu.display.DisplayItemSelectorItem
import java.lang.reflect.Proxy
import app.basket.event.IncompleteBasketEvent
import app.basket.event.SelectDisplayItemEvent
import com.renvalio.menu.model.DisplayItemSelectorOffers
import menu.display.DisplayItem
import menu.mapper.DisplayItemButtonMapper
import menu.mapper.DisplayItemMapper2
import menu.mapper.SelectionRules
import menu.mapper.DisplayItemMapper as SelectorItemMapper
import app.menu.DisplayItemMapper as BasketChangesMapper
import app.basket.event.SyncState
import app.basket6.Basket
import app.checkout.errors.ErrorInfoMapper
import app.checkout.state.CheckoutStore
import app.checkout.state.ErrorMapper
import app.config.Country
import app.dagger.order.FeatureFlagChecker
import app.dagger.order.JsonFlagStore
import app.di6.NetworkModule
import app.flags.FlagValues
import app.log.EventHandler
import app.log.RedactingSanitizer
import app.log.StatsLogger
import app.menu.CrossSellMapper
import app.menu.RecommendationMapper
import app.offers.mapper.DealMapper
import app.offers.mapper.ProductMapper
import app.schedule.BasketItem
import app.schedule.BasketProduct
import app.schedule.DomainCrossSells
import app.state.ObservableList
import app.timeslots.TimeAndDayFormatter
import app.timeslots.TimeAndDayResolver
import arrow.core.Either
import backend.BackendServer
import basket.repository.BasketCache
import basket.repository.BasketError
import basket.repository.BasketLogger
import basket.repository.BasketRepository
import com.google.gson.Gson
import com.renvalio.basketapi.network.api.BasketService
import com.renvalio.menu.domain.model.FulfilmentPreference
import com.renvalio.menu.domain.model.ServiceType
import com.renvalio.menu.network.api.RecommendationsService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import menu.localNetworkConfig
import menu.menuRepository
import menu.menuTracker
import menu.mapper.MenuItemMapper as DishItemMapper
import menu.repository.RecommendationsRepository
import menu.unconfined
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pay.extensions.CoordinateConverter
import result.ServiceResult
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.time.Clock

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MenuBasketUseCasesTest {

    /**
     * One UTC system clock is shared by the repository and all the mappers.
     */
    private val clock = Clock.systemUTC()
    private lateinit var addToBasket: AddToBasketUseCase

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Storage is set up before the StatsLogger that the basket logger writes through is
        // created.
        StatsLogger.initStorage(app)
        val stats = StatsLogger(
            app, object : EventHandler() {
                override fun process(event: HashMap<String, Any>) = Unit
                override fun getName(): String = "logs.example.test"
            }, RedactingSanitizer(), true,
            scope = CoroutineScope(Dispatchers.Unconfined), dispatcher = Dispatchers.Unconfined
        )
        // The basket service talks to the shared local server, converting with Gson.
        val service = Retrofit.Builder().baseUrl(BackendServer.shared().baseUrl())
            .addConverterFactory(GsonConverterFactory.create()).build().create(BasketService::class.java)
        val store = CheckoutStore()
        // The cache is cleared before use, so no basket saved by an earlier test is picked up.
        val repository = BasketRepository(
            service, BasketCache(app, store).also { it.clear() }, unconfined, clock, ErrorMapper(),
            BasketLogger(stats), ErrorInfoMapper(ConnectivityChecker(null)), store
        )
        addToBasket = AddToBasketUseCase(repository, ProductMapper(clock), DealMapper(clock, ProductMapper(clock)), CoordinateConverter(), "menu")
    }

    /**
     * Sends one Product2 change for each (id, quantity) pair, reusing the id as the product id,
     * for a fixed restaurant, postcode and coordinates. basket and sync default to fresh LiveData
     * for callers that only need the result, and runBlocking waits for the add to finish.
     */
    private fun add(
        vararg items: Pair<String, Int>,
        basket: MutableLiveData<Basket> = MutableLiveData(),
        sync: MutableLiveData<SyncState> = MutableLiveData(),
        undo: Boolean = false
    ) = runBlocking {
        // Each change is built from the pair alone, with an empty list as the product's last
        // argument.
        val changes = items.map { (id, quantity) -> BasketItem.Product2(id, quantity, id, false, BasketProduct(id, quantity, emptyList())) }
        val request = AddToBasket("bella-napoli-islington", "mg-1", ServiceType.DELIVERY, "N1 1AA", 51.53, -0.10, changes)
        addToBasket.addBasketChanges(request, emptyList(), emptyList(), basket, sync, undo)
    }

    /**
     * Returns a Right value and turns a Left into an AssertionError that names the error.
     */
    private fun <T> Either<*, T>.value(): T = fold({ throw AssertionError("error $it") }, { it })

    /**
     * Throws on a Failure, and also on a Success whose value is null.
     */
    private fun <T> ServiceResult<*, T>.ok(): T = (this as? ServiceResult.Success)?.value ?: throw AssertionError("$this")

    /**
     * A new repository is built on every call, using the local network configuration.
     */
    private fun recommendations() = RecommendationsRepository(
        RecommendationsService.createService(OkHttpClient(), localNetworkConfig(), NetworkModule().provideConverterFactory(Gson())),
        unconfined, TimeAndDayFormatter(TimeAndDayResolver(clock)), Country.UK, CrossSellMapper(RecommendationMapper(), menuTracker())
    )

    @Test
    fun addingToTheBasketSyncsItWithTheServerAndPublishesIt() {
        val basket = MutableLiveData<Basket>()
        val states = mutableListOf<SyncState>()
        val sync = MutableLiveData<SyncState>().apply { observeForever { states += it } }

        val result = add("i-10001-1" to 2, basket = basket, sync = sync)

        // The Success returned carries the same basket that was posted to the LiveData.
        assertEquals(ServiceResult.Success(basket.value!!), result)
        assertEquals(listOf("Margherita"), basket.value!!.basketSummary.products.map { it.name })
        // Two of item i-10001-1 give a total of 20.99 as priced by the server.
        assertEquals(20.99, basket.value!!.basketSummary.basketTotals.total, 0.001)
        // An ordinary add is reported as SyncStarted(OTHER) followed by SyncStopped.
        assertEquals(listOf(SyncState.SyncStarted(BasketSwipeType.OTHER), SyncState.SyncStopped), states)
    }

    @Test
    fun aFailedAddKeepsTheBasketAndEndsTheSyncWithAnError() {
        val basket = MutableLiveData<Basket>()
        val sync = MutableLiveData<SyncState>()
        add("i-10001-3" to 1, basket = basket, sync = sync)
        // Holds the basket from the first, successful add.
        val before = basket.value

        val states = mutableListOf<SyncState>()
        // The observer attaches after the first add, so LiveData first delivers the SyncStopped it
        // still holds; that is why the expected list begins with it.
        sync.observeForever { states += it }
        // With undo set, the start state carries UNDOING_SWIPE, and the unknown item fails as
        // UnavailableBasketError.
        assertEquals(ServiceResult.Failure(BasketError.UnavailableBasketError), add("i-missing" to 1, basket = basket, sync = sync, undo = true))

        // The failed add leaves the published basket untouched.
        assertEquals(before, basket.value)
        assertEquals(listOf(SyncState.SyncStopped, SyncState.SyncStarted(BasketSwipeType.UNDOING_SWIPE), SyncState.SyncError), states)
    }

    @Test
    fun crossSellOffersWhatTheBasketLacksOnlyOnceItHoldsSomething() = runBlocking {
        val menus = menuRepository()
        val menu = menus.getMenu("10001", FulfilmentPreference.PREFER_DELIVERY, null).value()
        val items = menus.getMenuItems(menu.itemsUrl, menu.itemDetailsUrl, menu.menuGroupId, null).value()
        val crossSell = CrossSellUseCase(recommendations())

        // Without a basket, cross-sell returns DomainCrossSells.EMPTY.
        assertEquals(ServiceResult.Success(DomainCrossSells.EMPTY), crossSell.getCrossSell(Triple(menu, null, items), BasketSheetState.Position.BOTTOM))

        val basket = add("i-10001-1" to 1).ok()
        val offered = crossSell.getCrossSell(Triple(menu, basket, items), BasketSheetState.Position.BOTTOM).ok()
        // Once the basket holds a Margherita, the offers are the two menu items it does not
        // contain.
        assertEquals(listOf("Garlic Bread", "San Pellegrino 330ml"), offered.algorithmCrossSell!!.recommendations.map { it.name })
    }

    @Test
    fun dishShowcaseShowsPopularDishesOnlyWithItsFlagOn() = runBlocking {
        // Starts from the server's reset store.
        backend.BackendServer.shared().store().reset()
        val menus = menuRepository()
        val menu = menus.getMenu("10001", FulfilmentPreference.PREFER_DELIVERY, null).value()
        val items = menus.getMenuItems(menu.itemsUrl, menu.itemDetailsUrl, menu.menuGroupId, null).value()
        // Builds a checker whose UK entry sets menu_dish_showcase_api to on.
        fun flags(on: Boolean) = FeatureFlagChecker(Country.UK, JsonFlagStore(FlagValues(mapOf(Country.UK.toString() to mapOf("menu_dish_showcase_api" to on)))))
        val dishes = ObservableList<app.schedule.DomainDishItem>()
        val show = ShowDishesUseCase(dishes, DishItemMapper(EventConsumer { }))
        val params = GetDishesUseCase.Params(menu.restaurantId, menu.serviceType, menu.timeZone)

        GetDishesUseCase(recommendations(), show, flags(false))(params)
        // With the flag off, nothing is loaded and the dish list's state stays null.
        assertEquals(null, dishes.getState().first())

        GetDishesUseCase(recommendations(), show, flags(true))(params)
        // With the flag on, show pairs each popular dish with its menu category.
        val shown = show(ShowDishesUseCase.Params(menu.categories, items, null, menu.restaurantId, menu.serviceType)).first()
        assertEquals(listOf("Margherita" to "Pizzas", "Garlic Bread" to "Sides", "San Pellegrino 330ml" to "Drinks"), shown.map { it.itemName to it.category })
    }

    @Test
    fun itemSelectorWaitsForTheRequiredChoiceThenAddsTheItemToTheBasket() = runBlocking {
        val menus = menuRepository()
        val menu = menus.getMenu("10002", FulfilmentPreference.PREFER_DELIVERY, null).value()
        val items = menus.getMenuItems(menu.itemsUrl, menu.itemDetailsUrl, menu.menuGroupId, null).value()
        // The dish showcase's tap on Chicken Tikka Masala opens the selector on it.
        val crash = Proxy.newProxyInstance(CrashReporter::class.java.classLoader, arrayOf(CrashReporter::class.java)) { _, _, _ -> null } as CrashReporter
        val opened = MutableLiveData<SingleLiveEvent<DisplayItemSelectorItem>>()
        val navigation = MutableLiveData<SingleLiveEvent<NavigationEvent>>()
        // An edit from the dish showcase posts a GoToItemSelectorScreenEvent to navigation and the
        // selected item to opened.
        BasketItemSelectorHandler(SelectorItemMapper(menuTracker()), crash).handleEvent(BasketItemSelectorHandler.Params(
            EditItemInDishShowcaseEvent("i-10002-1", DishType.Popular(), "10002"),
            BasketItemSelectorHandler.Display(MutableLiveData(), opened, navigation),
            BasketItemSelectorHandler.Domain(items, null, null, "i-10002-1"), false, false, BasketActionOriginTracking.Other
        ))
        // Chicken Tikka Masala is flagged as a complex item.
        assertEquals(true, (navigation.value!!.peekContent() as GoToItemSelectorScreenEvent).isComplexItem)
        val item = opened.value!!.peekContent()
        val rules = SelectionRules()
        val selector = DisplayItemSelectorFactory(
            DisplayItemMapper2(rules), SelectionQuantityUpdater(EventConsumer { }), BasketChangesMapper(),
            DisplayItemButtonMapper(rules), rules, EventConsumer { }
        ).create(SavedStateHandle())
        val commands = mutableListOf<BasketUpdateEvent>()
        // The observers on commands, buttonData and items keep each LiveData active, so that its
        // value can be read and every command is recorded.
        selector.commands.observeForever { commands += it }
        selector.buttonData.observeForever { }
        selector.items.observeForever { }
        selector.start(item, DisplayItemSelectorOffers(false, false))

        // The required choice is still open, so closing the selector yields IncompleteBasketEvent
        // instead of an add.
        assertFalse(selector.buttonData.value!!.isQualified)
        selector.onEvent(CloseEvent)
        assertTrue(commands.last() is IncompleteBasketEvent)

        val medium = selector.items.value!!.filterIsInstance<DisplayItem.Modifier>().first { it.name == "Medium" }
        // Choosing the Medium modifier qualifies the item and brings its total to 10.95.
        selector.onEvent(SelectDisplayItemEvent(medium))
        assertTrue(selector.buttonData.value!!.isQualified)
        assertEquals(10.95, selector.buttonData.value!!.totalPrice, 0.001)
        selector.onEvent(CloseEvent)

        // Closing a qualified selector emits AddToBasketEvent, and its changes are sent to the
        // basket with no coordinates.
        val add = commands.last() as AddToBasketEvent
        val request = AddToBasket("spice-garden-manchester", menu.menuGroupId, ServiceType.DELIVERY, "M14 5AB", null, null, listOf(add.basketChanges))
        val basket = addToBasket.addBasketChanges(request, add.basketProductIdsToRemove, emptyList(), MutableLiveData(), MutableLiveData(), false).ok()
        assertEquals(listOf("Chicken Tikka Masala"), basket.basketSummary.products.map { it.name })
    }
}
