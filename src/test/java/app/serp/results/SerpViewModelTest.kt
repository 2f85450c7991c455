/*
 * Builds SerpViewModel through SerpViewModelFactory from dependencies drawn from AppComponent,
 * then drives it with search events and reads the names in its results LiveData. after is the
 * shared synchronisation point: it pumps the main looper and waits until a successful result has
 * stayed unchanged for 300 ms. Tests therefore compare settled lists rather than loading or
 * partial states. The cases cover ranking, sorting, filtering, dish narrowing, the refusal of a
 * refresh before any search, and suggestions recovering after a failed request.
 */
package app.serp.results

import android.os.Looper
import app.checkout.errors.ErrorInfoMapper
import app.checkout.state.ErrorMapper
import app.cuisine.personalised.PersonalisedTopCuisines
import app.cuisines.CuisineFiltersStateManager
import app.cuisines.CuisineGrouper
import app.di4.ListingRepositoryProvider
import app.di4.ResourcesProvider
import app.di4.SearchResultsProvider
import app.di4.SearchViewModelProvider
import app.di4.TrackerApiProvider
import app.di4.TrackerServiceProvider
import app.di5.AppComponent
import app.features2.SerpImpressionsFlags
import app.filter.RestaurantFilter as GlobalFilter
import app.result.Result2
import app.locale.LanguageTagProvider
import app.restaurant.filter.RestaurantFilter
import app.search.CyleRexQueryChangedEvent
import app.search.CyleRexQuerySource
import app.search.CyleRexTextChangedEvent
import app.search.GlobalFilterChangedEvent
import app.search.PostcodeChangedEvent
import app.search.ScreenRefreshedEvent
import app.search.SearchEvent
import app.search.SearchQuery
import app.search.SearchQueryChangedEvent
import app.search.SortingChangedEvent
import app.search.SortingType
import app.basket.network.BasketServiceFactory2
import app.serp.analytics.SearchEventLogger
import app.serp.analytics.ThrowableReporter
import app.serp.di.CyleRexRepositoryFactory
import app.serp.di.CyleRexServiceFactory
import app.serp.di.CyleRexSuggestionsServiceFactory
import app.serp.di.RestaurantMapperFactory
import app.serp.repository.SearchResultsRepository
import backend.BackendServer
import basket.repository.BasketCache
import basket.repository.BasketLogger
import basket.repository.BasketRepository
import com.renvalio.serp.screen.viewmodel.exception.RefreshRestaurantsException
import cylerex.model.CyleRexSuggestionsApiClient
import featureflags2.AutocompleteEndpointFlag
import featureflags2.SeparateCyleRexApiFlag
import featureflags2.ZalleFenFinderFlag
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import serp.basketindicator.BasketIndicatorManager
import serp.mapping.RestaurantDisplayMapper
import serp.sorting.RestaurantSorter
import java.time.Clock

/** The search results view model as SerpComponent builds it, searching the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class SerpViewModelTest {

    @Before
    fun backend() {
        BackendServer.shared()
    }

    @After
    fun endProcess() = LocalApplication.endProcess()

    /**
     * One clock, one SearchEventLogger and, below, one CuisineGrouper are each passed to several
     * collaborators, so those parts share the same objects.
     */
    private fun viewModel(): SerpViewModel {
        val app = AppComponent.get()
        val clock = Clock.systemDefaultZone()
        val kibana = SearchEventLogger(app.statsLogger)
        val normalizer = ResourcesProvider.provideResources(app.resources())
        // The tracker's listing repository and results provider share the resources object built
        // from the app's resources.
        val tracker = SearchResultsProvider.provideSearchResults(
            normalizer, app.eventConsumer,
            TrackerServiceProvider.provideTrackerService(
                app.networkConfig, TrackerApiProvider.provideTrackerApi(app.retrofit, app.networkConfig), app.statsLogger,
            ),
            app.sharedPreferences, ListingRepositoryProvider.provideListingRepository(normalizer, app.country),
            app.sessionProvider, clock,
        )
        // Search goes through CyleRexRepositoryFactory with the same clock and logger as the rest
        // of the view model.
        val repository = SearchResultsRepository(
            CyleRexRepositoryFactory.create(
                app.retrofit, RestaurantMapperFactory.create(app.country, clock), app.networkConfig, kibana,
                app.appPreferences, LanguageTagProvider(), CyleRexServiceFactory.create(app.retrofit, app.networkConfig),
                app.country, SeparateCyleRexApiFlag(app.featureFactory),
            ),
        )
        val grouper = CuisineGrouper(
            PersonalisedTopCuisines(app.personalisedTopCuisinesFeature, SearchViewModelProvider.provideSearchViewModel(app.country)),
        )
        // Basket access uses the same Retrofit client, with a cache over the app's checkout store.
        val basket = BasketRepository(
            BasketServiceFactory2.provideBasketService(app.retrofit, app.networkConfig),
            BasketCache(app.application, app.checkoutStore), app.dispatcherProvider, clock, ErrorMapper(),
            BasketLogger(app.statsLogger), ErrorInfoMapper(app.connectivityChecker), app.checkoutStore,
        )
        val suggestions = CyleRexSuggestionsApiClient(
            CyleRexSuggestionsServiceFactory.create(app.retrofit, app.networkConfig), app.timerGroup,
            AutocompleteEndpointFlag(app.featureFactory), app.country, kibana,
        )
        // The factory receives every collaborator, and create returns a new view model on each
        // call to viewModel().
        return SerpViewModelFactory(
            RestaurantSorter(), RestaurantFilter(), repository, RestaurantDisplayMapper(), tracker,
            ThrowableReporter(app.crashReporter, kibana), kibana, CuisineFiltersStateManager(grouper), grouper,
            app.timerGroup, basket, suggestions, clock, BasketIndicatorManager(), SerpImpressionsFlags(app.featureFactory),
            ZalleFenFinderFlag(app.featureFactory),
        ).create(SerpViewModel::class.java)
    }

    /** Sends the event and gives the names shown once a new successful result has stood for 300 ms. */
    private fun SerpViewModel.after(event: SearchEvent): List<String> {
        // A later value counts as new only if it is a different object, compared by identity
        // rather than equality.
        var last = results.value
        onEvent(event)
        // since restarts whenever results changes, so the 300 ms is measured from the latest
        // change, and end caps the whole wait at ten seconds. If the event never replaces the
        // value, the previous successful result is returned once 300 ms pass.
        var since = System.currentTimeMillis()
        val end = since + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val result = results.value
            // Example: a loading value appears at 0 ms and success at 120 ms. The timer restarts
            // at 120, and the names are returned at the first 20 ms check after 420 ms with no
            // further change.
            if (result !== last) {
                last = result
                since = System.currentTimeMillis()
            } else if (result?.status == Result.Status.SUCCESS && System.currentTimeMillis() - since > 300) {
                // A successful result is taken to carry data, and the names come from its
                // displayRestaurants.
                return result.data!!.displayRestaurants.map { it.name }
            }
            Thread.sleep(20)
        }
        throw AssertionError("no settled results: ${results.value}")
    }

    @Test
    fun aPostcodeSearchShowsTheOpenRestaurantsThatDeliverThere() {
        // Best match keeps the server's ranking; Pho Real is closed and takes no preorders
        assertEquals(
            listOf("Sushi Kaizen", "Clerkenwell Burger Co", "Pizza Corner"),
            viewModel().after(SearchQueryChangedEvent(SearchQuery("EC1V 9AA"))),
        )
    }

    @Test
    fun sortingFiltersAndTheNameFilterReshapeTheList() {
        val model = viewModel()
        model.after(SearchQueryChangedEvent(SearchQuery("EC1V 9AA")))

        // Sorting by minimum order reverses the best-match order seen after the search.
        assertEquals(
            listOf("Pizza Corner", "Clerkenwell Burger Co", "Sushi Kaizen"),
            model.after(SortingChangedEvent(SortingType.MIN_ORDER)),
        )
        // Only one of the three offers free delivery. Switching the filter off again before the
        // next step keeps the two filters from combining.
        assertEquals(listOf("Sushi Kaizen"), model.after(GlobalFilterChangedEvent(true, GlobalFilter.FREE_DELIVERY)))
        model.after(GlobalFilterChangedEvent(false, GlobalFilter.FREE_DELIVERY))
        // Sent with the text "burger", this event leaves only the restaurant whose name matches.
        assertEquals(listOf("Clerkenwell Burger Co"), model.after(PostcodeChangedEvent("burger")))
    }

    @Test
    fun aDishSearchNarrowsTheListAndClearingItRestoresThePlainResults() {
        val model = viewModel()
        // Kept so the list after clearing the dish query can be compared with it.
        val plain = model.after(SearchQueryChangedEvent(SearchQuery("EC1V 9AA")))
        assertEquals(listOf("Sushi Kaizen"), model.after(CyleRexQueryChangedEvent("sushi", CyleRexQuerySource.USER_INPUT)))
        assertEquals(3, plain.size)
        // An empty dish query brings back exactly the three plain results in the same order.
        assertEquals(plain, model.after(CyleRexQueryChangedEvent("", CyleRexQuerySource.USER_INPUT)))
    }

    @Test(expected = RefreshRestaurantsException::class)
    fun aRefreshBeforeAnySearchIsRefused() {
        // onEvent throws at once when no search has been made, which the expected exception
        // checks.
        viewModel().onEvent(ScreenRefreshedEvent)
    }

    @Test
    fun aFailedDishSuggestionsRequestLeavesTheNextTypedTextItsSuggestions() {
        val model = viewModel()
        model.after(SearchQueryChangedEvent(SearchQuery("EC1V 9AA")))
        // Each value posted to the suggestions LiveData is kept, so the test counts one answer per
        // typed text.
        val answers = mutableListOf<Result2<Unit, *>>()
        model.cyleRexSuggestions.observeForever { answers += it }
        // Idles and sleeps in 20 ms rounds until count answers have arrived, up to 250 rounds;
        // rounds after that do nothing.
        fun awaitAnswers(count: Int) {
            repeat(250) { if (answers.size < count) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        }

        // the backend is unreachable while the first text is looked up
        val backend = BackendServer.shared()
        // With the server stopped the first lookup fails. Restarting it in finally brings the
        // server back for the next lookup even if waiting throws.
        backend.stop()
        try {
            model.onEvent(CyleRexTextChangedEvent("sus"))
            awaitAnswers(1)
        } finally {
            backend.start()
        }
        // Looked up with the server back; it must still get its own answer after the earlier
        // failure.
        model.onEvent(CyleRexTextChangedEvent("sushi"))
        awaitAnswers(2)

        assertEquals(2, answers.size)
        assertTrue(answers[0] is Result2.Failure)
        assertTrue(answers[1] is Result2.Success)
    }
}
