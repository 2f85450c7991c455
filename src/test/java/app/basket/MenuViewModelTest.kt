/*
 * Builds the menu view model by hand from the app's repositories, use cases and mappers, with
 * basket calls going to the shared backend server. It drives the view model end to end: loading a
 * menu, adding lines, the checkout minimum, search, a service switch, and a failed load with a
 * retry. Interfaces the tests do not exercise come from a reflection proxy that answers null.
 * Loads finish asynchronously, so values are read through await. await keeps the live data
 * observed and idles the main looper until a value passes its check. Tests that change the basket
 * reset the server's store first.
 */
package app.basket

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.accessibility.ConnectivityChecker
import app.analytics4.EventConsumer
import app.basket.event.ItemAddedEvent
import app.basket.event.RetryEvent2
import app.basket.event.MinimumOrderValueNotMetEvent
import app.basket.event.ProceedToCheckoutEvent
import app.basket.event.ShowCheckout
import app.schedule.BasketItem
import app.schedule.BasketProduct
import com.renvalio.menu.analytics.BasketActionOriginTracking
import app.basket.event.SwitchServiceTypeEvent
import app.basket.mode.ServiceTypeResolver
import app.carousel.tracking.CarouselEventTracker
import app.checkout.errors.ErrorInfoMapper
import app.checkout.state.CheckoutStore
import app.checkout.state.ErrorMapper
import app.config.Country
import app.crashlog.CrashReporter
import app.crashlog.SystemClock2
import app.dagger.order.FeatureFlagChecker
import app.dagger.order.JsonFlagStore
import app.deeplink5.DeepLinkRestaurantVisitedStore
import app.deeplink5.DeepLinkVisitRecorder
import app.di6.NetworkModule
import app.experiment.ExperimentManager
import app.features.PassthroughFeatureStore
import app.features2.Feature2
import app.features2.MenuBrandPopupsFeature
import app.flags.FlagValues
import app.menu.CrossSellMapper
import app.menu.DisplayItemMapper
import app.menu.RecommendationMapper
import app.menu.ServiceTypeHintMapper
import app.menu.ServiceTypeMapper
import app.menu.basket.AddToBasketUseCase
import app.menu.basket.BasketItemSelectorHandler
import app.menu.basket.CrossSellUseCase
import app.menu.basket.GetBasketUseCase
import app.menu.basket.GetDishesUseCase
import app.menu.basket.GetOfferNotificationsUseCase
import app.menu.basket.RemoveFromBasketUseCase
import app.menu.basket.ServiceTypeQueryUpdater
import app.menu.basket.ShowDishesUseCase
import app.menu.basket.SwitchServiceTypeUseCase
import app.menu.basket.UpdateBasketUseCase
import app.menu.dialogs.PerformanceTracker
import app.menu.tracking.FreeItemPredicate
import app.menu.tracking.PromotionEventTracker
import app.menu.viewmodel.DisplayItemsCombiner
import app.menu.viewmodel.MenuSearchFilter
import app.menu.viewmodel.MenuViewModelMapper
import app.offers.mapper.BasketDealMapper
import app.offers.mapper.BasketProductMapper
import app.offers.mapper.DealMapper
import app.offers.mapper.ProductMapper
import app.prefs.AppPreferences
import app.state.ObservableList
import app.timers.TimerGroup
import app.timeslots.TimeAndDayFormatter
import app.timeslots.TimeAndDayResolver
import backend.BackendServer
import basket.repository.BasketCache
import basket.repository.BasketLogger
import basket.repository.BasketRepository
import com.google.gson.Gson
import com.renvalio.basketapi.network.api.BasketService
import com.renvalio.menu.domain.model.FulfilmentPreference
import com.renvalio.menu.domain.model.ServiceType
import com.renvalio.menu.model.DisplayCategoryProductCategoryItem
import com.renvalio.menu.model.DisplayCategoryProductItem
import com.renvalio.menu.model.LocationInfo
import com.renvalio.menu.model.LocationSource
import com.renvalio.menu.network.api.RecommendationsService
import features.MenuFreeItemFeature
import freeitem.DomainFreeItemMapper
import freeitem.FreeItemCardMapper
import freeitems.DomainItemTitleFormatter
import freeitems.FreeDomainItemResolver
import freeitems.FreeItemDeclineChecker
import freeitems.FreeItemStateSaver
import freeitem.prefs.FreeItemStatePrefs
import freeitem.prefs.LastBasketIdPrefs
import menu.display.EditBasketState
import menu.display.MenuState
import menu.dispatch.AllergenPopupDispatcher
import menu.dispatch.CheckoutDispatcher2
import menu.dispatch.MenuItemsDispatcher
import menu.freeitem.FreeItemBasketUpdater
import menu.freeitem.FreeItemDataUpdateDelegate
import menu.localNetworkConfig
import menu.mapper.BasketItemMapper
import menu.mapper.BasketSummaryMapper
import menu.mapper.CategoryCountMapper
import menu.mapper.CheckoutDataMapper
import menu.mapper.DealTextFormatter
import menu.mapper.DisplayBasketMapper
import menu.mapper.MenuErrorMapper
import menu.mapper.MenuFreeDeliveryMapper
import menu.mapper.MenuHeaderMapper
import menu.mapper.MenuItemMapper2
import menu.mapper.MenuMapper
import menu.mapper.MenuOverrideMapper
import menu.mapper.PrimaryTagMapper
import menu.mapper.ProductItemMapper
import menu.mapper.ServiceFeeMapper
import menu.menuRepository
import menu.menuTracker
import menu.repository.OfferNotificationsRepository
import menu.repository.RecommendationsRepository
import menu.unconfined
import app.menu.di.OfferNotificationsServiceFactory
import app.locale.LanguageTagProvider
import features.MenuFreeDeliveryBannerFeature
import okhttp3.OkHttpClient
import app.log.EventHandler
import app.log.RedactingSanitizer
import app.log.StatsLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Proxy
import java.time.Clock
import menu.mapper.DisplayItemMapper as SelectorItemMapper
import menu.mapper.MenuItemMapper as DishItemMapper

/** The menu screen's view model wired from the app's classes over the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MenuViewModelTest {

    /**
     * Creates a dynamic proxy for interface T. equals and hashCode are answered by identity,
     * because a null answer cannot be unboxed to their primitive return types. Every other method
     * goes to answer with its name and its arguments, or an empty array when there are none. A
     * null answer therefore suits only methods returning void or an object.
     */
    private inline fun <reified T : Any> stub(noinline answer: (String, Array<out Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                else -> answer(method.name, args ?: emptyArray())
            }
        } as T

    /**
     * Wires the whole graph behind the view model with a UTC system clock and no-op event
     * consumers. The stats logger's handler drops every event. The seoName given here also reaches
     * the service-type resolver, and load passes the same name to loadMenu.
     */
    private fun viewModel(seoName: String): MenuViewModel {
        val app = RuntimeEnvironment.getApplication()
        val clock = Clock.systemUTC()
        val log = EventConsumer { }
        val crash = stub<CrashReporter> { _, _ -> null }
        val tracker = menuTracker()
        val stats = StatsLogger(
            app, object : EventHandler() {
                override fun process(event: HashMap<String, Any>) = Unit
                override fun getName(): String = "logs.example.test"
            }, RedactingSanitizer(), true, scope = CoroutineScope(Dispatchers.Unconfined), dispatcher = Dispatchers.Unconfined
        )
        // Flags come from an empty map, so the test supplies no flag values of its own.
        val flags = FeatureFlagChecker(Country.UK, JsonFlagStore(FlagValues(emptyMap())))
        val factory = Feature2.FeatureFactory(PassthroughFeatureStore(), flags, stub<ExperimentManager> { _, _ -> null }, stub { _, _ -> null })
        // Basket requests go to the shared backend server's base URL, with Gson for the bodies.
        val basketService = Retrofit.Builder().baseUrl(BackendServer.shared().baseUrl())
            .addConverterFactory(GsonConverterFactory.create()).build().create(BasketService::class.java)
        val store = CheckoutStore()
        // The cache is cleared, so a basket stored by an earlier test cannot carry over into this
        // view model.
        val cache = BasketCache(app, store).also { it.clear() }
        val baskets = BasketRepository(basketService, cache, unconfined, clock, ErrorMapper(), BasketLogger(stats),
            ErrorInfoMapper(ConnectivityChecker(null)), store)
        val recommendations = RecommendationsRepository(
            RecommendationsService.createService(OkHttpClient(), localNetworkConfig(), NetworkModule().provideConverterFactory(Gson())),
            unconfined, TimeAndDayFormatter(TimeAndDayResolver(clock)), Country.UK, CrossSellMapper(RecommendationMapper(), tracker)
        )
        val offers = OfferNotificationsRepository(
            OfferNotificationsServiceFactory.createOfferNotificationsService(
                Retrofit.Builder().baseUrl("http://unused.example/").addConverterFactory(GsonConverterFactory.create()).build(), localNetworkConfig()
            ), unconfined, Country.UK, LanguageTagProvider()
        )
        val prefs = AppPreferences.getInstance(app)
        val promotions = PromotionEventTracker(log, FreeItemPredicate())
        val products = ProductItemMapper(DealTextFormatter())
        val dishes = ShowDishesUseCase(ObservableList(), DishItemMapper(log))
        val popups = MenuBrandPopupsFeature(factory)
        // The arguments are positional, so their order must match the factory's constructor.
        // create then builds the view model over a new SavedStateHandle.
        return MenuViewModelFactory(
            menuRepository(), AddToBasketUseCase(baskets, ProductMapper(clock), DealMapper(clock, ProductMapper(clock)), pay.extensions.CoordinateConverter(), "menu"),
            UpdateBasketUseCase(baskets, BasketProductMapper(clock), BasketDealMapper(clock, ProductMapper(clock))), RemoveFromBasketUseCase(baskets),
            SwitchServiceTypeUseCase(baskets, pay.extensions.CoordinateConverter()), ServiceTypeQueryUpdater(ServiceTypeMapper()),
            CrossSellUseCase(recommendations), CrossSellUseCase(recommendations),
            BasketSummaryMapper(), DisplayBasketMapper(ServiceTypeMapper(), BasketItemMapper()), MenuHeaderMapper(), MenuErrorMapper(), crash, log,
            MenuItemMapper2(), PerformanceTracker(TimerGroup(emptyList())), CarouselEventTracker(log), DisplayItemsCombiner(products),
            MenuSearchFilter(products), DisplayItemMapper(), UpdateOfferNotificationsDelegate(GetOfferNotificationsUseCase(offers)),
            MenuViewModelMapper(
                CategoryCountMapper(),
                MenuMapper(MenuOverrideMapper(PrimaryTagMapper(), ServiceFeeMapper(tracker)), MenuFreeDeliveryMapper(MenuFreeDeliveryBannerFeature(factory))),
                log, crash
            ),
            dishes, BasketItemSelectorHandler(SelectorItemMapper(tracker), crash),
            DeepLinkVisitRecorder(DeepLinkRestaurantVisitedStore(prefs, SystemClock2()), SystemClock2()),
            CheckoutDispatcher2(CheckoutDataMapper(), popups, flags), AllergenPopupDispatcher(popups, flags),
            FreeItemDataUpdateDelegate(
                MenuFreeItemFeature(factory), DomainFreeItemMapper(DomainItemTitleFormatter()), FreeDomainItemResolver(tracker),
                FreeItemDeclineChecker(LastBasketIdPrefs(prefs), FreeItemStatePrefs(prefs)), promotions
            ),
            FreeItemBasketUpdater(FreeItemCardMapper(), FreeItemStateSaver(LastBasketIdPrefs(prefs), FreeItemStatePrefs(prefs)), promotions),
            GetDishesUseCase(recommendations, dishes, flags), clock, stub { _, _ -> null }, "",
            ServiceTypeResolver(cache, ServiceTypeHintMapper(), "", seoName), BasketLoader(GetBasketUseCase(baskets), ServiceTypeMapper(), cache),
            MenuItemsDispatcher()
        ).create(SavedStateHandle())
    }

    /**
     * Keeps the live data observed, then repeats three steps: idle the main looper so posted work
     * runs, sleep 10 ms so background work can progress, and check the value with done. By default
     * done only asks for a non-null value. After 10,000 ms, check throws IllegalStateException
     * with the last value in its message. The value is then returned with an unchecked cast to T.
     */
    private fun <T> LiveData<T>.await(done: (T) -> Boolean = { it != null }): T {
        observeForever { }
        val end = System.currentTimeMillis() + 10_000
        while (value?.let(done) != true) {
            check(System.currentTimeMillis() < end) { "no value in time: $value" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return value as T
    }

    /**
     * Asks for seoName with a fixed postcode and source NONE. The test fails at once if loadMenu
     * reports false.
     */
    private fun load(seoName: String) = viewModel(seoName).also {
        assertTrue(it.loadMenu(seoName, LocationInfo(LocationSource.NONE, "N1 1AA", null), ""))
    }

    @Test
    fun theMenuOfARestaurantShowsItsCategoriesAndItems() {
        // List equality is checked, so the categories must arrive in this exact order.
        val viewModel = load("10001")

        assertEquals(listOf("Pizzas", "Sides", "Drinks"), viewModel.categories.await()!!.map { it.title })
        assertEquals("Bella Napoli", viewModel.menu.await()!!.restaurantName)
        assertTrue(viewModel.displayItems.await()!!.items.filterIsInstance<DisplayCategoryProductItem>().any { it.name == "Margherita" })
    }

    @Test
    fun anItemChosenInTheSelectorGoesIntoTheBasketAndTheTrayCountsIt() {
        // Resetting the server's store starts the basket empty, so the counts asserted below are
        // exact.
        BackendServer.shared().store().reset()
        val viewModel = load("10001")
        viewModel.displayBasketTray.observeForever { }
        // The id of Margherita's first variation serves as the product id for the basket line.
        val margherita = viewModel.domainItems.await().first { it.name == "Margherita" }.variations.first().id

        viewModel.onEvent(ItemAddedEvent(BasketItem.Product2(margherita, 2, "Margherita", true, BasketProduct(margherita, 2, emptyList())), emptyList(), BasketActionOriginTracking.Other))

        // The add finishes only after onEvent returns, so the tray is awaited until it counts
        // items. A quantity of 2 gives an itemCount of 2.
        assertEquals(2, viewModel.displayBasketTray.await { it.itemCount > 0 }.itemCount)
        assertEquals(listOf(margherita), viewModel.basket.value!!.basketSummary.products.map { it.productId })
    }

    @Test
    fun checkoutWaitsForTheMinimumOrderThenOpensWithTheBasket() {
        BackendServer.shared().store().reset()
        val viewModel = load("10001")
        viewModel.displayBasketData.observeForever { }
        val margherita = viewModel.domainItems.await().first { it.name == "Margherita" }
        // Builds a Margherita line of the given quantity. Two adds of 1 bring the basket to a
        // quantity of 2.
        val line = { quantity: Int ->
            val id = margherita.variations.first().id
            ItemAddedEvent(BasketItem.Product2(id, quantity, margherita.name, true, BasketProduct(id, quantity, emptyList())), emptyList(), BasketActionOriginTracking.Other)
        }

        viewModel.onEvent(line(1))
        viewModel.displayBasketData.await { it.basketItems.isNotEmpty() }
        // One Margherita is below the minimum order, so checkout is refused with the shortfall.
        // The test expects a minimum of 12.0, so a price of 8.0 would give a shortfall of 4.0.
        viewModel.onEvent(ProceedToCheckoutEvent)
        val shortfall = viewModel.messageEvents.await().peekContent() as MinimumOrderValueNotMetEvent
        assertEquals(12.0 - margherita.price, shortfall.amountToSpend, 0.001)

        viewModel.onEvent(line(1))
        // Waits for a summed quantity of 2, so the second add has reached the basket before
        // checkout is tried again.
        viewModel.displayBasketData.await { it.basketItems.sumOf { item -> item.itemQuantity } == 2 }
        viewModel.onEvent(ProceedToCheckoutEvent)
        // With the minimum met, the view model navigates to checkout, and the event carries the
        // basket id as clientToken.
        val checkout = viewModel.navigationEvents.await().peekContent() as ShowCheckout
        assertEquals(viewModel.basket.value!!.basketId, checkout.checkoutData.clientToken)
        assertEquals(2 * margherita.price, checkout.checkoutData.distance, 0.001) // the basket's subtotal
    }

    @Test
    fun searchNeedsTwoLettersAndAServiceSwitchReloadsForCollection() {
        val viewModel = load("10001")
        viewModel.domainItems.await()
        viewModel.displaySearchItems.observeForever { }

        // " m " is one letter once trimmed, below the two needed. The state is Empty at once,
        // without awaiting.
        viewModel.searchTerm.value = " m "
        assertEquals(MenuState.Empty, viewModel.displaySearchItems.value)
        viewModel.searchTerm.value = "marg"
        // Results begin with the Pizzas category header, followed only by the products that match.
        val found = viewModel.displaySearchItems.await { it is MenuState.Results } as MenuState.Results
        assertEquals("Pizzas", (found.results.items.first() as DisplayCategoryProductCategoryItem).name)
        assertEquals(listOf("Margherita"), found.results.items.filterIsInstance<DisplayCategoryProductItem>().map { it.name })

        // menuQuery is read right after onEvent, so the switch must rewrite its hint to
        // REQUIRE_COLLECTION during the call.
        viewModel.onEvent(SwitchServiceTypeEvent(ServiceType.COLLECTION))
        assertEquals(FulfilmentPreference.REQUIRE_COLLECTION, viewModel.menuQuery!!.serviceTypeHint)
    }

    @Test
    fun anUnknownRestaurantGivesAnHttpErrorAndARetryAsksAgain() {
        // For an id the server does not know, the failed load must surface on errors as Http(404).
        // The menu is observed so that the load's result is delivered.
        val viewModel = load("99999")
        viewModel.menu.observeForever { }
        val error = viewModel.errors.await()!!.consume()
        assertEquals(EditBasketState.Error.Http(404), error)

        // A retry with true must leave menuQuery with refreshMenuAsOf set, and the query is read
        // straight after onEvent.
        viewModel.onEvent(RetryEvent2(true))
        assertTrue(viewModel.menuQuery!!.refreshMenuAsOf != null)
    }
}
