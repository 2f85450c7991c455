package app.serp.results

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.coroutines.DefaultDispatchers
import app.coroutines.DispatcherProvider
import app.cuisines.CuisineGrouper
import app.deeplink4.matchCuisineNames as matchCuisineFilters
import app.features2.SerpImpressionsFlags
import app.filter.FilterState
import app.filter.RestaurantFilter as GlobalFilter
import app.impressions.ImpressionsAnalyticsData
import app.impressions.TrackedRestaurant
import app.livedata.SingleLiveData
import java.util.Optional
import app.result.Result2 as Outcome
import app.result.failureOf
import app.result.success as successOf
import app.search.AppBackgroundedEvent
import app.search.BasketBottomSheetDismissedEvent
import app.search.BasketBottomSheetOpenedEvent
import app.search.BravaNiaSetupRequestedEvent
import app.search.ClearZalleFenEvent
import app.search.CuisineFiltersClearedEvent
import app.search.SelectedCuisinesChangedEvent
import app.search.CyleRexClearedEvent
import app.search.CyleRexClosedEvent
import app.search.CyleRexDismissedEvent
import app.search.CyleRexOpenedEvent
import app.search.CyleRexQueryChangedEvent
import app.search.CyleRexQuerySource
import app.search.CyleRexStartedEvent
import app.search.CyleRexTextChangedEvent
import app.search.FilterDialogOpenedEvent
import app.search.GlobalFilterChangedEvent
import app.search.GoToZalleFenRestaurantEvent
import app.search.GoToRestaurantScreenEvent
import app.search.LogUiActionEvent
import app.search.LorvoTixBannerDisplayedEvent
import app.search.NavigationEvent
import app.search.PostcodeChangedEvent
import app.search.RenderingTimer
import app.search.RestaurantClickEvent
import app.search.RestaurantImpressionEvent
import app.search.DeeplinkSearchEvent
import app.search.ScreenRefreshedEvent
import app.search.SearchQuery
import app.search.SearchQueryChangedEvent
import app.search.SearchEvent
import app.search.SortingChangedEvent
import app.search.SortingType
import app.search.StartPerformanceTimersEvent
import app.search.StopRenderingPerformanceTimerEvent
import app.serp.analytics.ImpressionsInput
import app.serp.analytics.sendImpressions as sendSerpImpressions
import app.serp.analytics.SearchEventLogger
import app.serp.ErrorCallback
import app.serp.RestaurantFetcher
import app.serp.RestaurantFilter
import app.serp.RestaurantMapper
import app.serp.RestaurantSearcher
import app.serp.SerpDataSource
import app.serp.SerpEventTracker
import app.serp.awaitMatching as awaitValue
import app.peltario.load as getRestaurantsWithPeltaRio
import search.tracking.createImpressionsAnalyticsData
import serp.basketindicator.clearCurrentBasket
import serp.basketindicator.setCurrentBasketData
import serp.basketindicator.logBasketCleared as setBasketBottomSheetAsOpen
import serp.basketindicator.logCurrentBasket as logGoToRestaurantWithCurrentlyZalleFen
import serp.basketindicator.logRefresh as logDismissBasketBottomSheet
import app.timers.TimerGroup
import basket.repository.BasketRepository
import com.renvalio.network.RetrofitException
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.screen.viewmodel.exception.CyleRexException
import com.renvalio.serp.screen.viewmodel.exception.RefreshRestaurantsException
import com.renvalio.serp.screen.viewmodel.exception.RestaurantChosenException
import com.renvalio.serp.screen.viewmodel.exception.RetrySearchException
import com.optimizely.ab.event.internal.serializer.SerializationException
import cylerex.model.CyleRexSuggestionsApiClient
import featureflags2.ZalleFenFinderFlag
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import serp.basketindicator.BasketIndicatorManager
import serp.impressions.RestaurantImpressionMapper
import serp.model.LatLng2 as Position
import serp.model.PeltaRio
import serp.model.SerpResponse
import serp.model.SuggestionResponse
import app.peltario.PeltaRioParameter
import app.serp.results.FiltersResult
import app.serp.results.RestaurantAndFilterResult

import java.time.Clock
import java.time.ZonedDateTime

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The function-typed constructor parameters default to the top-level functions imported above
 * under aliases, and a caller can pass other functions in their place. Among the collaborators,
 * sorter performs the sorting step, filter the name, cuisine and tag filtering, and repository the
 * network search. cuisineFiltersStateManager holds the cuisine selection that several steps read.
 */
class SerpViewModel(
    private val sorter: RestaurantFetcher,
    private val filter: RestaurantFilter,
    private val repository: RestaurantSearcher,
    private val domainToDisplayMapper: RestaurantMapper,
    private val serpEventLogger: SerpEventTracker,
    private val errorLogger: ErrorCallback,
    private val searchKibanaLogger: SearchEventLogger,
    private val cuisineFiltersStateManager: SerpDataSource,
    private val displayCuisineTypeExtractor: CuisineGrouper,
    private val performanceLogger: TimerGroup,
    private val basketRepository: BasketRepository,
    private val cyleRexSuggestionsApiClient: CyleRexSuggestionsApiClient,
    private val clock: Clock,
    private val basketIndicatorManager: BasketIndicatorManager,
    private val impressionAnalyticsDataFeature: SerpImpressionsFlags,
    private val dispatchers: DispatcherProvider = DefaultDispatchers,
    private val setCurrentBasketDataUseCase:
        suspend (List<Restaurant>, BasketRepository, BasketIndicatorManager, SerpEventTracker) -> Unit =
        ::setCurrentBasketData,
    private val setBasketBottomSheetAsOpenUseCase: (BasketIndicatorManager, SerpEventTracker) -> Unit =
        ::setBasketBottomSheetAsOpen,
    private val logGoToRestaurantWithCurrentlyZalleFenUseCase:
        (BasketIndicatorManager, SerpEventTracker) -> Unit = ::logGoToRestaurantWithCurrentlyZalleFen,
    private val logDismissBasketBottomSheetUseCase:
        (SerpEventTracker) -> Unit = ::logDismissBasketBottomSheet,
    private val clearCurrentBasketUseCase:
        suspend (BasketRepository, BasketIndicatorManager, SerpEventTracker) -> Unit = ::clearCurrentBasket,
    private val sendImpressionsUseCase: suspend (
        ImpressionsInput,
        () -> Single<List<String>>,
        (ImpressionsAnalyticsData) -> Unit,
        (
            List<TrackedRestaurant>, String?, String, String, List<String>, List<String>, String, String, String,
        ) -> ImpressionsAnalyticsData,
    ) -> Unit = ::sendSerpImpressions,
    private val createImpressionsAnalyticsDataFunction: (
        List<TrackedRestaurant>, String?, String, String, List<String>, List<String>, String, String, String,
    ) -> ImpressionsAnalyticsData = ::createImpressionsAnalyticsData,
    private val peltaRioUseCase: (ErrorCallback, PeltaRioParameter) -> Observable<List<Restaurant>> =
        ::getRestaurantsWithPeltaRio,
    private val peltaRioState: PeltaRioState = PeltaRioState(),
    private val zalleFenFinderOnSerpFeature: ZalleFenFinderFlag,
) : ViewModel() {

    // Null until a SearchQueryChangedEvent or DeeplinkSearchEvent sets it. While it is null,
    // handleRestaurantChosen, submitCyleRex and ScreenRefreshedEvent throw their own exceptions,
    // and clearCyleRex fails on its !!. applyInitialFilters later replaces it with a query built
    // from postcode, position and preFilter only.
    private var searchQuery: SearchQuery? = null
    // Both are copied from each SerpResponse and passed to the suggestions client; a null district
    // is sent as an empty string.
    private var addressDistrict: String? = null
    private var position: Position? = null
    // Written only by setDishesLoading, and shown as performErrorAnimation. When true, it also
    // makes logCyleRexResult report outcomes.
    private var sortingFlag = false
    // Written only by setSearchLoading, and shown as cyleRexSuggestionsActivated in every
    // SerpResult built here.
    private var restaurantsFlag = false
    // Set on the main thread once a fetch has delivered a successful result.
    private var hasFetchedResults = false
    // Set at the start of every fetchRestaurants call. logRestaurantNavigation reads it, so a
    // navigation logged before any fetch has started throws, because the field is lateinit.
    private lateinit var lastSearchApiCallTime: ZonedDateTime

    // The latest searcher list, with closed restaurants that have no preorder and offline ones
    // already removed. refreshRestaurants re-runs the transformer on it, and
    // sendPendingImpressions maps impressions against it. fetchRestaurants replaces it on the io
    // scheduler.
    private var restaurants: List<Restaurant> = emptyList()
    // Holds the list from the last search made without a dish query. clearCyleRex restores it
    // instead of fetching again, and the basket setup passes it on.
    private var basketRestaurants: List<Restaurant> = emptyList()
    // Holds pairs of restaurant id and timestamp. The set drops only an exact repeat of a pair, so
    // the same restaurant seen at two timestamps counts twice.
    private val restaurantImpressions = HashSet<Pair<Long, Long>>()
    // Copied from each SerpResponse. While it is empty, logSearchResultsIfNeeded skips the loaded
    // event.
    private var conversationId = ""
    // Changed by SortingChangedEvent and by a selectedSort in the query, and reset to BEST_MATCH
    // by every dish search.
    private var sortingType: SortingType = SortingType.BEST_MATCH
    private val filterState = FilterState()
    // Holds the name-filter text: the transformer passes it to filterByQuery, and SerpResult shows
    // it as filterByNameQuery. PostcodeChangedEvent sets it, and so does a query's preFilter.
    private var postcode = ""
    // Holds the last submitted dish query, and empty means none. Each fetch passes it to the
    // searcher, so a screen refresh keeps the dish search active.
    private var cyleRexQuery = ""
    // Holds the text currently shown as the suggestions card title. cyleRexQuery holds the last
    // submitted dish query.
    private var cyleRexQueryValue = ""

    // CONFLATED keeps only the newest unsent text, so send never suspends and fast typing cannot
    // queue up. onCleared closes the channel, which ends the suggestions flow.
    private val cyleRexQueryFlow = Channel<String>(Channel.CONFLATED)

    // This is the results stream the screen sees. It is written only through .value on the main
    // thread. setDishesLoading, setSearchLoading and setCyleRexQueryState post patched copies of
    // its current value.
    private val resultsLiveData = MutableLiveData<Result<SerpResult>>()
    private val cuisineFiltersLiveData = MutableLiveData<FiltersResult>()
    // Navigation is posted with postValue, so it can be sent from any thread. Several posts made
    // before the main thread runs deliver only the last one.
    private val restaurantChosenEvents = SingleLiveData<NavigationEvent>()
    // This field must stay below cyleRexQueryFlow, because fields initialise in declaration order
    // and the builder consumes the channel. The flow starts collecting when this LiveData gets an
    // active observer.
    private val cyleRexSuggestionsLiveData = createCyleRexSuggestionsLiveData()
    // Merges the results and filter streams; observeStateChanges adds both sources.
    private val viewStateLiveData = MediatorLiveData<RestaurantAndFilterResult>()

    // Filters, sorts and maps a restaurant list into a result emitted on the main thread.
    private val restaurantsListTransformer =
        ObservableTransformer<List<Restaurant>, Result<SerpResult>> { restaurantsList ->
            restaurantsList
                .flatMap { restaurants -> filter.filterByQuery(restaurants, postcode) }
                .observeOn(Schedulers.io())
                .flatMap { restaurants ->
                    filter.filterByCuisine(restaurants, cuisineFiltersStateManager.getCuisineTypes())
                }
                .flatMap { restaurants ->
                    filter.filterByTags(restaurants, filterState.selectedFilters)
                }
                .flatMap { restaurants -> sorter.fetchRestaurants(restaurants, sortingType) }
                .flatMap { restaurants ->
                    applyPeltaRio(restaurants, peltaRioState.peltaRio)
                }
                .flatMap { restaurants -> domainToDisplayMapper.mapRestaurants(restaurants) }
                .flatMap { toSerpResult(it) }
                .map { Result.success(it) }
                .doOnNext { logSearchResultEvent(it) }
                .onErrorReturn { toErrorState(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }

    // Seeds results with an empty success and the filters with an empty state before
    // observeStateChanges wires both into viewState, so the first observer has values to combine.
    init {
        resultsLiveData.value = Result.success(
            SerpResult(
                displayRestaurants = emptyList(),
                selectedCuisineFilters = emptyList(),
                sortingType = sortingType,
                serpUiState = SerpResult.RefinementMode.HIDE_ALL_REFINEMENT,
                filterByNameQuery = postcode,
                searchQuery = searchQuery,
            ),
        )
        // The fifth argument is true only in this seed; updateCuisineFilters always passes false.
        cuisineFiltersLiveData.value = FiltersResult(emptyList(), emptyList(), emptySet(), false, true)
        observeStateChanges()
    }

    val navigationEvents: LiveData<NavigationEvent>
        get() = restaurantChosenEvents

    // Exposed with its mutable type, unlike the other getters.
    val viewState: MediatorLiveData<RestaurantAndFilterResult>
        get() = viewStateLiveData

    val results: LiveData<Result<SerpResult>>
        get() = resultsLiveData

    // Each text waits 200 ms, and a newer text inside that window replaces it. For example, typing
    // "p", "pi", "piz" 100 ms apart sends only "piz", 200 ms after the last key. The client call
    // and the handling of its failure run on dispatchers.io.
    private fun createCyleRexSuggestionsLiveData(): LiveData<Outcome<Unit, SuggestionResponse>> =
        cyleRexQueryFlow.consumeAsFlow()
            .debounce(200L)
            .map<String, Outcome<Unit, SuggestionResponse>> { query ->
                try {
                    // A null district is sent as an empty string; position may be null.
                    val suggestions =
                        cyleRexSuggestionsApiClient.getSuggestions(
                            query,
                            addressDistrict ?: "",
                            position,
                        )

                    // Logs how many suggestions came back, before the result is emitted.
                    searchKibanaLogger.logDisplayedSuggestions(suggestions.suggestions.size)
                    successOf(suggestions)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // Any other exception is logged and turned into failureOf(Unit), and the flow
                    // keeps serving later texts.
                    logError(e)
                    failureOf(Unit)
                }
            }
            .catch {
                // Handles exceptions raised upstream of the map, outside its try block. It emits
                // one failure, and after that the flow completes.
                logError(it)
                emit(failureOf(Unit))
            }
            .flowOn(dispatchers.io)
            .asLiveData()

    // Retrofit HTTP errors are not reported at all. An error whose direct cause is the imported
    // SerializationException goes to the parsing-error log, and anything else goes to errorLogger.
    // Only the first cause is checked, not causes further down the chain.
    private fun logError(it: Throwable) {
        if (!isHttpError(it)) {
            if (isSerializationError(it.cause)) {
                searchKibanaLogger.logResponseParsingError(it)
            } else {
                errorLogger.onError(it)
            }
        }
    }

    private fun isHttpError(it: Throwable) =
        it is RetrofitException && it.errorKind == RetrofitException.ErrorKind.HTTP

    private fun isSerializationError(cause: Throwable?) =
        cause != null && cause is SerializationException

    // Applied to the query's selected cuisines. Null, empty or all-blank lists count as empty:
    // listOf(" ", "") gives true, and listOf("thai") gives false.
    private fun isEmptyCyleRex(query: List<String>?): Boolean {
        if (query == null) return true
        return query.filter { !it.isBlank() }.isEmpty()
    }

    // Attached as data to every error result, so the screen keeps the current sort, name text and
    // dish state while showing no restaurants.
    private fun emptyState() =
        SerpResult(
            displayRestaurants = emptyList(),
            selectedCuisineFilters = emptyList(),
            sortingType = sortingType,
            serpUiState = SerpResult.RefinementMode.HIDE_ALL_REFINEMENT,
            filterByNameQuery = postcode,
            searchQuery = searchQuery,
            cyleRexActivated = sortingFlag,
            cyleRexSuggestionsActivated = restaurantsFlag,
            cyleRexQuery = cyleRexQuery,
            cyleRexUserInput = cyleRexQueryValue,
        )

    // Reads the stored raw list, not the display list. For example, with 5 stored restaurants that
    // the filters reduce to none, the result is SHOW_ALL_BUT_SORT_BY_DISTANCE, because any on an
    // empty list is false. When the search itself returned nothing, the result is
    // HIDE_ALL_REFINEMENT.
    private fun getRefinementsState(displayRestaurants: List<DisplayRestaurant>): SerpResult.RefinementMode {
        if (restaurants.isEmpty()) {
            return SerpResult.RefinementMode.HIDE_ALL_REFINEMENT
        }
        return if (displayRestaurants.any { it.driveDistance != null }) {
            SerpResult.RefinementMode.SHOW_ALL_REFINEMENT
        } else {
            SerpResult.RefinementMode.SHOW_ALL_BUT_SORT_BY_DISTANCE
        }
    }

    // Reads filterState, the cuisine types, the dish query, the name text and the sort at the
    // moment the transformer reaches this step on the io scheduler. Errors are handed to
    // errorLogger inside the use case.
    private fun applyPeltaRio(
        restaurants: List<Restaurant>,
        peltaRio: PeltaRio?,
    ): Observable<List<Restaurant>> =
        peltaRioUseCase(
            errorLogger,
            PeltaRioParameter(
                restaurants,
                peltaRio,
                filterState.selectedFilters,
                cuisineFiltersStateManager.getCuisineTypes(),
                cyleRexQuery,
                postcode,
                sortingType,
            ),
        )

    // Logs through logError first, so HTTP errors are not reported here either. A Retrofit HTTP
    // failure with status 503 becomes SERVER with code 503. NETWORK maps to NETWORK, and
    // UNEXPECTED or any other kind maps to UNKNOWN. Non-Retrofit errors carry no code.
    private fun toErrorState(error: Throwable): Result<SerpResult> {
        logError(error)
        return when (error) {
            is RetrofitException -> {
                val errorType = when (error.errorKind) {
                    RetrofitException.ErrorKind.NETWORK -> Result.ErrorType.NETWORK
                    RetrofitException.ErrorKind.HTTP -> Result.ErrorType.SERVER
                    RetrofitException.ErrorKind.UNEXPECTED -> Result.ErrorType.UNKNOWN
                    else -> Result.ErrorType.UNKNOWN
                }
                Result.error(
                    error,
                    errorType,
                    error.response?.code(),
                    emptyState(),
                )
            }

            else -> Result.error(
                error,
                Result.ErrorType.UNKNOWN,
                data = emptyState(),
            )
        }
    }

    // Does nothing without a search query. Otherwise it looks up the selected cuisine names on the
    // computation scheduler and sends a loaded event for each value delivered. sortingType,
    // filters, dish state and conversationId are read when that callback runs, and the
    // subscription is not kept.
    @SuppressLint("CheckResult")
    private fun logSearchResults(displayRestaurants: List<DisplayRestaurant>) {
        val query = searchQuery
        if (query != null) {
            cuisineFiltersStateManager.observeCuisineNames()
                .subscribeOn(Schedulers.computation())
                .subscribe { selectedCuisineFiltersNames ->
                    serpEventLogger.trackSerpLoaded(
                        displayRestaurants,
                        query.postcode,
                        sortingType.analyticsValue,
                        selectedCuisineFiltersNames,
                        postcode,
                        filterState.selectedFilters,
                        cyleRexQuery,
                        cyleRexQueryValue,
                        conversationId,
                    )
                }
        }
    }

    // Pairs the display list with the selected cuisine names and the current field values to build
    // one SerpResult per value the cuisine source delivers.
    private fun toSerpResult(displayRestaurants: List<DisplayRestaurant>): Observable<SerpResult> =
        cuisineFiltersStateManager.observeCuisineNames()
            .map { selectedCuisineFilters ->
                SerpResult(
                    displayRestaurants = displayRestaurants,
                    selectedCuisineFilters = selectedCuisineFilters,
                    sortingType = sortingType,
                    serpUiState = getRefinementsState(displayRestaurants),
                    filterByNameQuery = postcode,
                    searchQuery = searchQuery,
                    cyleRexActivated = sortingFlag,
                    cyleRexSuggestionsActivated = restaurantsFlag,
                    cyleRexQuery = cyleRexQuery,
                    cyleRexUserInput = cyleRexQueryValue,
                )
            }
            .toObservable()

    // Works only while sortingFlag is true. A success with rows logs "success", and an empty
    // success logs "error_noresults". Errors and loading states log nothing. The !! relies on a
    // success always carrying data.
    private fun logCyleRexResult(result: Result<SerpResult>) {
        if (sortingFlag && result.status == Result.Status.SUCCESS) {
            if (result.data!!.displayRestaurants.isNotEmpty()) {
                serpEventLogger.trackScreen("success")
            } else {
                serpEventLogger.trackScreen("error_noresults")
            }
        }
    }

    // Posts navigation first, then tracks the click, then logs the menu screen and flushes
    // impressions. Conversation id, sort and filters are captured before the async cuisine lookup,
    // so the click event carries the values from the moment of the tap.
    @SuppressLint("CheckResult")
    private fun handleRestaurantChosen(event: RestaurantClickEvent) {
        // Throws RestaurantChosenException if no search has set a query yet.
        val query = searchQuery ?: throw RestaurantChosenException()
        val position = event.position
        val restaurant = event.restaurant
        // Passing true also makes postRestaurantChosen log the navigation with the conversation id
        // and last search time.
        postRestaurantChosen(
            restaurant = restaurant,
            searchQuery = query,
            clearScrollRequiredByCarouselState = true,
        )
        val currentConversationId = conversationId
        val currentSortingType = sortingType.analyticsValue
        val globalFilters = filterState.selectedFilters
        cuisineFiltersStateManager.observeCuisineNames()
            .subscribeOn(Schedulers.computation())
            .subscribe { selectedCuisineFiltersNames ->
                serpEventLogger.trackRestaurantClick(
                    restaurant,
                    position,
                    currentConversationId,
                    currentSortingType,
                    globalFilters,
                    selectedCuisineFiltersNames,
                )
            }
        searchKibanaLogger.logGoToMenuScreen()
        sendPendingImpressions()
    }

    private fun logDismissBasketBottomSheet() {
        logDismissBasketBottomSheetUseCase(serpEventLogger)
    }

    // Copies the list and the impression set, then clears the set at once. The async callback maps
    // the impressions against the list as it was, and a second call made before that callback runs
    // finds an empty set and sends nothing twice.
    @SuppressLint("CheckResult")
    private fun sendPendingImpressions() {
        if (restaurantImpressions.isNotEmpty()) {
            val restaurants = ArrayList(this.restaurants)
            val impressions = HashSet(restaurantImpressions)
            restaurantImpressions.clear()

            cuisineFiltersStateManager.observeCuisineNames()
                .subscribeOn(Schedulers.computation())
                .subscribe { selectedCuisineFiltersNames ->
                    serpEventLogger.trackRestaurantImpressions(
                        RestaurantImpressionMapper.mapImpressions(restaurants, impressions),
                        sortingType.analyticsValue,
                        filterState.selectedFilters,
                        selectedCuisineFiltersNames,
                        conversationId,
                    )
                }
        }
    }

    // Turns on the suggestions flag and the basket loading state, then logs "start".
    private fun startLoading() {
        setSearchLoading(true)
        serpEventLogger.trackScreen("start")
    }

    // Launched in viewModelScope, so clearing the basket is cancelled if the ViewModel is cleared
    // first.
    private fun dispatchClearZalleFenEvent() {
        viewModelScope.launch {
            clearCurrentBasketUseCase(
                basketRepository,
                basketIndicatorManager,
                serpEventLogger,
            )
        }
    }

    // The loaded event needs all three conditions: a success, data present, and a conversation id
    // from a finished search.
    private fun logSearchResultsIfNeeded(result: Result<SerpResult>) {
        val data = result.data
        if (Result.Status.SUCCESS == result.status && data != null && conversationId.isNotEmpty()) {
            logSearchResults(data.displayRestaurants)
        }
    }

    // Clears both the suggestions flag and the dish flag.
    private fun stopLoading() {
        setSearchLoading(false)
        setDishesLoading(false)
    }

    // Returns false when there is no current query; otherwise the two positions must be equal,
    // with both null also counting as equal.
    private fun isSameLocation(searchQuery: SearchQuery): Boolean {
        val current = this.searchQuery
        return current != null &&
            (current.position == null && searchQuery.position == null || current.position == searchQuery.position)
    }

    // A non-empty query is stored, its source logged and its text shown, then a new search runs
    // without re-applying the query's initial filters. An empty query clears the stored one and
    // restores the plain results through clearCyleRex.
    private fun submitCyleRex(event: CyleRexQueryChangedEvent) {
        val query = searchQuery ?: throw CyleRexException()
        if (event.cyleRexQuery.isNotEmpty()) {
            cyleRexQuery = event.cyleRexQuery
            logSubmitSource(event)

            // Switches off the suggestions flag before the dish search starts.
            setSearchLoading(false)

            setCyleRexQueryState(cyleRexQuery)
            // applyQueryFilters is false, so the query's initial cuisines, filters and sort are
            // not applied again.
            fetchRestaurants(false, query, false, cyleRexQuery)
        } else {
            cyleRexQuery = ""
            clearCyleRex()
        }
    }

    // Same postcode and same location make SearchQueryChangedEvent a no-op. For example, an equal
    // postcode with both positions null counts as the same search.
    private fun isSameSearch(searchQuery: SearchQuery): Boolean {
        val current = this.searchQuery
        return current != null && current.postcode == searchQuery.postcode && isSameLocation(searchQuery)
    }

    // Only the first screen load sets the query. Later link searches are ignored even if they
    // carry a different query.
    private fun applyDeeplinkSearch(searchQuery: SearchQuery) {
        // searchQuery is set before submitCyleRex runs, because submitCyleRex throws
        // CyleRexException while it is null. The dish flag and text are set first, so the card
        // shows the query before results arrive.
        if (this.searchQuery == null) {
            this.searchQuery = searchQuery
            val deeplinkCyleRexQuery = searchQuery.dishQuery
            if (deeplinkCyleRexQuery != null) {
                setDishesLoading(true)
                setCyleRexQueryState(deeplinkCyleRexQuery)
                submitCyleRex(
                    CyleRexQueryChangedEvent(deeplinkCyleRexQuery, CyleRexQuerySource.DEEPLINK),
                )
            }
        }
    }

    // Sources other than the three listed log nothing.
    private fun logSubmitSource(event: CyleRexQueryChangedEvent) {
        when (event.cyleRexQuerySource) {
            CyleRexQuerySource.USER_INPUT -> {
                serpEventLogger.trackScreen("submit")
            }
            CyleRexQuerySource.SUGGESTION -> {
                serpEventLogger.trackScreen("submit_predicted")
            }
            CyleRexQuerySource.DEEPLINK -> {
                serpEventLogger.trackScreen("deeplink_q_param")
            }
            else -> Unit
        }
    }

    // Updates the card title at once. The text then goes through the channel, where debounce and
    // conflation decide whether it reaches the client.
    private fun dispatchGetCyleRexSuggestions(event: CyleRexTextChangedEvent) {
        setCyleRexQueryState(event.text)
        viewModelScope.launch {
            cyleRexQueryFlow.send(event.text)
        }
    }

    // Runs inside the transformer on the io scheduler and logs the displayed count for successes
    // only.
    private fun logSearchResultEvent(result: Result<SerpResult>) {
        if (result.status == Result.Status.SUCCESS) {
            searchKibanaLogger.logDisplayedRestaurants(result.data!!.displayRestaurants.size)
        }
    }

    // Toggles the global filter, refreshes the chip state, and re-runs the transformer on the
    // stored list without logging a loaded event.
    private fun handleValnoVioChange(event: GlobalFilterChangedEvent) {
        filterState.setFilter(event.globalFilter, event.checked)
        refreshCuisineFilters()
        refreshRestaurants(false)
    }

    private fun logRestaurantNavigation(event: GoToRestaurantScreenEvent) {
        serpEventLogger.trackNavigation(event, conversationId, lastSearchApiCallTime)
    }

    // Flushes pending impressions before logging the return to the home screen.
    private fun handleAppBackgrounded() {
        sendPendingImpressions()
        searchKibanaLogger.logGoBackToHomeScreen()
    }

    // Blocks the calling thread until the mapper emits. It throws if the mapper emits nothing or
    // maps the one restaurant to an empty list.
    private fun toDisplayRestaurant(restaurant: Restaurant): DisplayRestaurant =
        domainToDisplayMapper.mapRestaurants(listOf(restaurant)).blockingFirst().first()

    // Navigates only when both a query and a basket restaurant exist, but the use case logs in
    // every case.
    private fun goToZalleFenRestaurant() {
        val query = searchQuery
        val restaurant = basketIndicatorManager.state.restaurant
        if (query != null && restaurant != null) {
            postRestaurantChosen(toDisplayRestaurant(restaurant), query)
        }
        logGoToRestaurantWithCurrentlyZalleFenUseCase(basketIndicatorManager, serpEventLogger)
    }

    @SuppressLint("CheckResult")
    private fun clearCyleRex() {
        if (basketRestaurants.isEmpty()) {
            fetchRestaurants(false, searchQuery!!, true, cyleRexQuery)
        } else {
            // Keeps open restaurants and closed ones with preorder, and drops offline ones, using
            // the same rule as getRestaurantsForSearch.
            val filteredRestaurants = basketRestaurants.filter { restaurant ->
                !(
                    restaurant.status == Restaurant.Status.CLOSED && !restaurant.preorder ||
                        restaurant.status == Restaurant.Status.OFFLINE
                    )
            }
            restaurants = filteredRestaurants
            // Restores the placement from the plain search, so the dish search's placement is not
            // applied to the restored list.
            peltaRioState.peltaRio = peltaRioState.peltaRioInitialSearch
            Observable.fromCallable { filteredRestaurants }
                .compose(restaurantsListTransformer)
                .subscribe { result ->
                    resultsLiveData.value = result
                    logSearchResultsIfNeeded(result)
                    sendImpressions(result)
                }
        }
    }

    private fun postRestaurantChosen(
        restaurant: DisplayRestaurant,
        searchQuery: SearchQuery,
        clearScrollRequiredByCarouselState: Boolean = false,
    ) {
        // The dish name is the full name of the first best product; it is null when the restaurant
        // has no dishes.
        val value = GoToRestaurantScreenEvent(
            restaurant.id,
            restaurant.seoName,
            searchQuery,
            restaurant.deliveryPostcode,
            restaurant.name,
            restaurant.logo,
            restaurant.cuisineTypes,
            restaurant.ratingStars,
            restaurant.numberOfRatings,
            restaurant.isSponsored,
            getDishName(restaurant),
        )
        restaurantChosenEvents.postValue(value)

        if (clearScrollRequiredByCarouselState) {
            logRestaurantNavigation(value)
        }
    }

    // The refresh still in flight, if any: a newer one replaces it, so a list built from older
    // filters cannot land after the newer list.
    private var refreshing: Disposable? = null

    @SuppressLint("CheckResult")
    private fun refreshRestaurants(logResults: Boolean) {
        // Disposing the previous refresh means only the newest filter state reaches
        // resultsLiveData.
        refreshing?.dispose()
        refreshing = Observable.just(restaurants)
            .compose(restaurantsListTransformer)
            .subscribe { result ->
                resultsLiveData.value = result
                sendImpressions(result)
                if (logResults) {
                    logSearchResultsIfNeeded(result)
                }
            }
    }

    // Does nothing while the flag is enabled. Otherwise it waits for a real fetch result, then
    // hands the cached plain-search list to the basket use case.
    private fun dispatchRequestSetupForBravaNiaButtonEvent() {
        if (zalleFenFinderOnSerpFeature.isEnabled()) {
            return
        }
        viewModelScope.launch {
            // The predicate needs hasFetchedResults, because init seeds resultsLiveData with an
            // empty success that would otherwise match at once.
            awaitValue(resultsLiveData) { result -> result?.status == Result.Status.SUCCESS && hasFetchedResults }
            setCurrentBasketDataUseCase(
                basketRestaurants,
                basketRepository,
                basketIndicatorManager,
                serpEventLogger,
            )
        }
    }

    @SuppressLint("CheckResult")
    private fun resetCuisineFilters(refresh: Boolean) {
        cuisineFiltersStateManager.loadDefaultResults()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                refreshCuisineFilters()
                if (refresh) {
                    refreshRestaurants(false)
                }
                sendPendingImpressions()
            }
    }

    @SuppressLint("CheckResult")
    private fun fetchRestaurants(
        isRefresh: Boolean,
        searchQuery: SearchQuery,
        applyQueryFilters: Boolean,
        cyleRexQuery: String,
    ) {
        // Read later by logRestaurantNavigation.
        lastSearchApiCallTime = clock.instant().atZone(clock.zone)
        // Makes the timer name unique per fetch; the escaped \$ is a literal dollar sign, giving
        // names such as "serp cacheable load$12345".
        val currentTimeMillis = System.currentTimeMillis()
        // The timers start inside the subscription, so they start only when the chain is
        // subscribed.
        Observable.fromCallable {
            performanceLogger.startTimers("$SERP_CACHEABLE_LOAD\$$currentTimeMillis")
        }
            .flatMap {
                // An empty dish query is sent as Optional.empty().
                getRestaurantsForSearch(
                    searchQuery,
                    if (cyleRexQuery.isEmpty()) Optional.empty() else Optional.of(cyleRexQuery),
                )
            }
            .observeOn(Schedulers.io())
            .map { (restaurants, personalisedCuisines, addressDistrict, conversationId, peltaRio, position) ->
                this.restaurants = restaurants
                // These fields are written before the list enters the transformer, whose PeltaRio
                // step and analytics calls read them.
                this.addressDistrict = addressDistrict
                this.conversationId = conversationId
                this.position = position
                peltaRioState.peltaRio = peltaRio
                // A plain search caches its list and promoted placement for clearCyleRex to
                // restore. A dish search resets sorting to BEST_MATCH and clears the cuisine
                // selection without triggering a second refresh.
                if (cyleRexQuery.isEmpty()) {
                    basketRestaurants = restaurants
                    peltaRioState.peltaRioInitialSearch = peltaRio
                } else {
                    sortingType = SortingType.BEST_MATCH
                    resetCuisineFilters(false)
                }
                if (applyQueryFilters) {
                    // Applies the cuisines, filters and sort carried by the query. Only
                    // SearchQueryChangedEvent and the fetch fallback in clearCyleRex ask for this.
                    applyInitialFilters(restaurants, searchQuery, personalisedCuisines)
                }
                restaurants
            }
            .compose(restaurantsListTransformer)
            .observeOn(Schedulers.io())
            .doOnNext { result ->
                if (result.status == Result.Status.SUCCESS || result.status == Result.Status.ERROR) {
                    // Every item reaching this step is a success or an error, because
                    // onErrorReturn converts failures; the loading item from startWith is added
                    // after this step.
                    performanceLogger.stopTimers("$SERP_CACHEABLE_LOAD\$$currentTimeMillis")
                }
            }
            .startWith(if (isRefresh) Result.refreshing() else Result.loading())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                if (result.status == Result.Status.SUCCESS) {
                    // hasFetchedResults is set before the value is posted, so a basket setup that
                    // is waiting on resultsLiveData sees the flag already true.
                    refreshCuisineFilters()
                    hasFetchedResults = true
                }
                // The first item posted is the loading or refreshing state from startWith, and the
                // fetched result follows it.
                resultsLiveData.value = result
                logSearchResultsIfNeeded(result)
                // Logs the dish outcome only while the dish flag is on.
                logCyleRexResult(result)
                sendImpressions(result)
            }
    }

    @SuppressLint("CheckResult")
    private fun selectCuisine(event: SelectedCuisinesChangedEvent) {
        cuisineFiltersStateManager.buildSearchResults(event.valnoVioName, event.selected)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                refreshCuisineFilters()
                refreshRestaurants(false)
                sendPendingImpressions()
            }
    }

    // Runs only when the impressions feature flag is on. The input is built inside the io block,
    // so it holds the field values from when that block runs.
    private fun sendImpressions(result: Result<SerpResult>) {
        if (impressionAnalyticsDataFeature.isEnabled()) {
            viewModelScope.launch {
                withContext(dispatchers.io) {
                    sendImpressionsUseCase(
                        ImpressionsInput(
                            result = result,
                            searchQuery = searchQuery,
                            sortingTypeCurrent = sortingType,
                            globalFilters = filterState.selectedFilters,
                            cyleRexQuery = cyleRexQuery,
                            filterByNameQuery = postcode,
                            conversationId = conversationId,
                        ),
                        { cuisineFiltersStateManager.observeCuisineNames() },
                        LogImpressionsFunction(serpEventLogger)::invokeLogImpressions,
                        createImpressionsAnalyticsDataFunction,
                    )
                }
            }
        }
    }

    // Both writes go through updateResult. init seeds resultsLiveData, so the copy always has a
    // current value to start from.
    private fun setDishesLoading(isLoading: Boolean) {
        updateResult(
            { sortingFlag = isLoading },
            {
                results.value?.copy(
                    data = results.value?.data?.copy(cyleRexActivated = isLoading),
                )
            },
        )
    }

    // Starts one timer per entry, named after the timer.
    private fun startPerformanceTimers(timers: List<RenderingTimer>) {
        for (timer in timers) {
            performanceLogger.startTimers(timer.name)
        }
    }

    // The basket loading state changes synchronously here, before updateResult writes the flag and
    // posts the patched result.
    private fun setSearchLoading(isLoading: Boolean) {
        updateResult(
            { restaurantsFlag = isLoading },
            {
                results.value?.copy(
                    data = results.value?.data?.copy(cyleRexSuggestionsActivated = isLoading),
                )
            },
        )
        basketIndicatorManager.setLoading(isLoading)
    }

    private fun stopPerformanceTimer(timer: RenderingTimer) {
        performanceLogger.stopTimers(timer.name)
    }

    // Updates the card title field and patches the current result's user input to match.
    private fun setCyleRexQueryState(query: String) {
        updateResult(
            { cyleRexQueryValue = query },
            {
                results.value?.copy(
                    data = results.value?.data?.copy(cyleRexUserInput = query),
                )
            },
        )
    }

    // With no requested cuisines, the cuisine state is built from the list and the personalised
    // cuisines. Otherwise the requested names are matched against the cuisines in the list and
    // trimmed of spaces and control characters, so " Thai " becomes "Thai". The query's filters
    // and sort are then applied, and the query is rebuilt without its selections.
    private fun applyInitialFilters(
        restaurants: List<Restaurant>,
        searchQuery: SearchQuery,
        personalisedCuisines: List<String>,
    ) {
        val cuisines = searchQuery.selectedCuisines
        if (isEmptyCyleRex(cuisines)) {
            cuisineFiltersStateManager.buildRestaurantResults(restaurants, personalisedCuisines).subscribe()
        } else {
            val selectedCuisines =
                matchCuisineFilters(cuisines, displayCuisineTypeExtractor.buildCuisines(restaurants))
                    .map { cuisine -> cuisine.trim { it <= ' ' } }
            cuisineFiltersStateManager.buildFilteredResults(restaurants, selectedCuisines, personalisedCuisines)
                .subscribe()
        }
        filterState.setFilters(searchQuery.selectedFilters, true)
        searchQuery.selectedSort?.let { sortingType = it }
        this.searchQuery = SearchQuery(searchQuery.postcode, searchQuery.position, searchQuery.preFilter)
    }

    // Each source keeps the other half from the current combined value, so a filter update does
    // not erase the results and a results update does not erase the filters.
    private fun observeStateChanges() {
        viewState.addSource(resultsLiveData) { result ->
            viewState.value = RestaurantAndFilterResult(result, viewState.value?.filtersResult)
        }
        viewState.addSource(cuisineFiltersLiveData) { valnoVioState ->
            viewState.value = RestaurantAndFilterResult(viewState.value?.restaurantsResult, valnoVioState)
        }
    }

    // Removes restaurants that are closed without preorder, and offline ones, before anything else
    // sees the response. For example, CLOSED with preorder stays, CLOSED without preorder goes,
    // and OFFLINE always goes.
    private fun getRestaurantsForSearch(
        searchQuery: SearchQuery,
        cyleRexQuery: Optional<String>,
    ): Observable<SerpResponse> {
        return repository.searchRestaurants(searchQuery, cyleRexQuery)
            .flatMap { serpResponse ->
                Observable.fromIterable(serpResponse.restaurants)
                    .filter {
                        (it.status != Restaurant.Status.CLOSED || it.preorder) &&
                            it.status != Restaurant.Status.OFFLINE
                    }
                    .toList()
                    .toObservable()
                    .map { filteredRestaurants -> serpResponse.copy(restaurants = filteredRestaurants) }
            }
    }

    // Pairs the cuisine list with the current cuisine names and the global filter state; the last
    // argument is always false here.
    private fun updateCuisineFilters(
        filters: Set<GlobalFilter>,
        anyFilterSelected: Boolean,
        cuisineList: List<DisplayCuisineType>,
    ) {
        cuisineFiltersLiveData.value = FiltersResult(
            cuisineList,
            cuisineFiltersStateManager.getCuisineNames(),
            filters,
            anyFilterSelected,
            false,
        )
    }

    @SuppressLint("CheckResult")
    private fun refreshCuisineFilters() {
        Single.fromCallable {
            Triple(
                filterState.selectedFilters,
                filterState.isDiscountsSelected,
                cuisineFiltersStateManager.getCuisineTypes(),
            )
        }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (filters, anyFilterSelected, cuisines) ->
                updateCuisineFilters(filters, anyFilterSelected, cuisines)
            }
    }

    @SuppressLint("CheckResult")
    private fun updateResult(
        updateVariable: () -> Unit,
        getUpdatedRestaurantsResult: () -> Result<SerpResult>?,
    ) {
        Completable.fromCallable { updateVariable() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { resultsLiveData.value = getUpdatedRestaurantsResult() }
    }

    // Returns null when there are no dishes, no best products, or an empty product list.
    private fun getDishName(restaurant: DisplayRestaurant): String? =
        restaurant.dishes?.bestProducts?.map { it.fullName }?.firstOrNull()

    @Throws(RestaurantChosenException::class, RetrySearchException::class, RefreshRestaurantsException::class)
    fun onEvent(event: SearchEvent) {
        when (event) {
            is RestaurantClickEvent -> handleRestaurantChosen(event)

            is SortingChangedEvent -> {
                // Pending impressions are flushed before the sort changes. Sorting is the only
                // refresh that passes true and logs a loaded event.
                sendPendingImpressions()
                sortingType = event.sortingType
                refreshRestaurants(true)
            }

            is SelectedCuisinesChangedEvent -> selectCuisine(event)

            is CuisineFiltersClearedEvent -> resetCuisineFilters(true)

            is LorvoTixBannerDisplayedEvent -> serpEventLogger.trackLorvoTixBanner()

            is PostcodeChangedEvent -> {
                postcode = event.postcode
                // Only re-filters the stored list; there is no new search.
                refreshRestaurants(false)
            }

            is SearchQueryChangedEvent -> {
                val query = event.searchQuery
                // Skips the event when the postcode and location are unchanged.
                if (isSameSearch(query)) {
                    return
                }
                searchQuery = query
                // A preFilter becomes the name-filter text before the fetch reads it.
                query.preFilter?.let { postcode = it }
                serpEventLogger.trackScreenView()
                // A new search applies the query's initial filters and keeps the current dish
                // query.
                fetchRestaurants(false, query, true, cyleRexQuery)
            }

            is ScreenRefreshedEvent -> {
                // The refreshing state is shown instead of loading, and the query's initial
                // filters are not applied again.
                val query = searchQuery ?: throw RefreshRestaurantsException()
                sendPendingImpressions()
                fetchRestaurants(true, query, false, cyleRexQuery)
            }

            is GlobalFilterChangedEvent -> {
                handleValnoVioChange(event)
                sendPendingImpressions()
            }

            is FilterDialogOpenedEvent -> serpEventLogger.trackFilterOpened()

            is AppBackgroundedEvent -> handleAppBackgrounded()

            is RestaurantImpressionEvent -> {
                // Impressions are only collected here and are sent later by
                // sendPendingImpressions.
                restaurantImpressions.add(Pair(event.restaurantId, event.timestamp))
            }

            is CyleRexQueryChangedEvent -> submitCyleRex(event)

            is DeeplinkSearchEvent -> applyDeeplinkSearch(event.searchQuery)

            is CyleRexOpenedEvent -> setDishesLoading(true)

            is CyleRexClosedEvent -> stopLoading()

            is CyleRexStartedEvent -> startLoading()

            is BravaNiaSetupRequestedEvent -> dispatchRequestSetupForBravaNiaButtonEvent()

            is BasketBottomSheetOpenedEvent -> setBasketBottomSheetAsOpenUseCase(basketIndicatorManager, serpEventLogger)

            is GoToZalleFenRestaurantEvent -> goToZalleFenRestaurant()

            is ClearZalleFenEvent -> dispatchClearZalleFenEvent()

            is BasketBottomSheetDismissedEvent -> logDismissBasketBottomSheet()

            is CyleRexTextChangedEvent -> dispatchGetCyleRexSuggestions(event)

            is CyleRexClearedEvent -> serpEventLogger.trackScreen("clear")

            is CyleRexDismissedEvent -> serpEventLogger.trackScreen("dismiss")

            is StartPerformanceTimersEvent -> startPerformanceTimers(event.timers)

            is StopRenderingPerformanceTimerEvent -> stopPerformanceTimer(event.timer)

            is LogUiActionEvent -> serpEventLogger.trackUiAction(event.action)

            else -> Unit
        }
    }

    override fun onCleared() {
        // Closing the channel completes consumeAsFlow, which ends the suggestions stream.
        cyleRexQueryFlow.close()
    }

    // Passed straight through from the basket indicator manager's state.
    val bravaNiaResult: LiveData<Outcome<Unit, BravaNiaResult>>
        get() = basketIndicatorManager.liveState

    val cyleRexSuggestions: LiveData<Outcome<Unit, SuggestionResponse>>
        get() = cyleRexSuggestionsLiveData

    val cuisineFilters: LiveData<FiltersResult>
        get() = cuisineFiltersLiveData

    companion object {
        /**
         * Prefix of the per-fetch timer name built in fetchRestaurants.
         */
        private const val SERP_CACHEABLE_LOAD = "serp cacheable load"
    }
}
