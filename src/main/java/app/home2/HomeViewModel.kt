/*
 * Drives the home screen: it turns main-screen events from MainScreenBehaviour into one-shot side
 * effects on a StateFlow, and publishes location and login-state snapshots through the viewData
 * LiveData. A HomeScreenCreatedEvent asks MainScreenBehaviour which events to act on, and each one
 * becomes a navigation, cookie, smart-lock login or order-feedback effect. Smart-lock login,
 * geocoding and order-history work run in coroutines started with launch, and a successful login
 * refreshes the location view data. loggedInAtStart is the baseline that each posted HomeViewData
 * compares against, and two companion-object flags are shared by every instance in the process.
 */
package app.home2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow

import auth.account.AccountRepository
import auth.Credentials
import auth.LoginResult
import ui.autocomplete.SourceChecker
import app.braze.BrazeManager
import com.google.android.gms.auth.api.credentials.Credential
import com.renvalio.location.AddressSource
import com.renvalio.location.LocationFinder
import com.renvalio.location.api.model.domain.Location
import app.coroutines.DispatcherProvider
import app.livedata.SingleLiveEvent
import app.feedback.recentorder.DaysSinceOrderCalculator
import app.feedback.recentorder.ValreNiaPolicy
import java.time.Clock
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import app.injection.context.LocationQuery
import app.injection.context.searchLocationType
import app.brand.signup.OrdersRepository
import app.basket.model.Order
import app.basket.model.OrderHistoryResponse
import app.basket.model.OrderStatus
import outcome.Outcome
import outcome.isNonFatal
import app.prefs.AppPreferences
import resource.Resource
import resource.success
import app.result.Result2
import app.auth.SessionProvider
import app.smartlock.SimpleSmartLock
import app.tracking2.AuthEventLogger
import app.tracking2.AuthEventType
import app.accessibility.ScopedViewModel
import app.home2.HomeSideEffect.GoToInFlightOrderEvent
import app.home2.HomeSideEffect.ShowCookiesEvent
import app.home2.HomeSideEffect.ShowLocationEvent
import app.home2.HomeSideEffect.ShowValreNiaDialogEvent
import app.home2.HomeSideEffect.ShowSearchEvent
import app.home2.MainScreenEvent.GoToSerpEvent
import app.home2.MainScreenEvent.InFlightOrderEvent
import app.home2.MainScreenEvent.ShowCookiesDialogEvent
import app.home2.MainScreenEvent.ShowLocateMeEvent
import app.home2.MainScreenEvent.ShowValreNiaEvent

/**
 * Receives every collaborator through the constructor, so HomeViewModelFactory below can build it
 * with the same dependencies.
 */
internal class HomeViewModel(
    private val coroutineContexts: DispatcherProvider,
    private val locationFinder: LocationFinder,
    private val sourceChecker: SourceChecker,
    private val getUserLastSearchLocationUseCase: LocationProvider,
    private val authStateProvider: SessionProvider,
    private val ordersRepository: OrdersRepository,
    private val preferences: AppPreferences,
    private val clock: Clock,
    private val accountRepository: AccountRepository,
    private val authEventLogger: AuthEventLogger,
    private val simpleSmartLock: SimpleSmartLock,
    private val mainScreenBehaviour: MainScreenBehaviour
) : ScopedViewModel() {

    /**
     * Snapshot posted to viewData: location is the query the screen should show, and
     * loginStateChanged is true when the session's authentication differs from loggedInAtStart.
     */
    data class HomeViewData(
        val location: LocationQuery?,
        val loginStateChanged: Boolean
    )

    /**
     * Captured at construction and replaced only by updateLoggedInState, so until then every
     * HomeViewData reports whether the user logged in or out since this view model was created.
     */
    private var loggedInAtStart = isAuthenticated()

    val viewData = MutableLiveData<HomeViewData>()

    /**
     * Read only by updateLocationViewData, which compares it with the provider's latest location.
     */
    var lastLocationQuery: LocationQuery? = null

    /**
     * Starts out holding a ShowSearchEvent, so a collector that subscribes before any dispatch
     * receives a search navigation first.
     */
    private val _sideEffects: MutableStateFlow<SingleLiveEvent<HomeSideEffect>> = MutableStateFlow(SingleLiveEvent(ShowSearchEvent))
    val sideEffects: StateFlow<SingleLiveEvent<HomeSideEffect>> get() = _sideEffects

    private fun isAuthenticated(): Boolean = authStateProvider.isAuthenticated()

    /**
     * Example: logged out at construction and authenticated now gives true; logged in at both
     * points gives false.
     */
    private fun isLoginStateChanged(): Boolean {
        return isAuthenticated() != loggedInAtStart
    }

    /**
     * Reverse-geocodes on the calling thread, which is why onLocationReady runs it on the io
     * dispatcher. A null post code yields LoadingQuery instead of failing, while exceptions from
     * reverseGeocode propagate to the caller.
     */
    private fun toSearchLocation(location: Location): LocationQuery {
        val postCode = locationFinder.reverseGeocode(location.latitude, location.longitude).postCode

        return if (postCode != null) {
            LocationQuery.PostCodeLocation(postCode)
        } else {
            LocationQuery.LoadingQuery
        }
    }

    /**
     * Takes the first order, in history order, whose status maps to COMPLETED and whose
     * information is complete. first throws NoSuchElementException when none match, and
     * showMostRecentCompletedOrder's catch handles that as a failure if isNonFatal accepts it.
     */
    private fun getLatestCompletedOrder(orderHistory: OrderHistoryResponse): Order =
            orderHistory.orders.first {
                OrderStatus.fromValue(it.statusInfo.status) == OrderStatus.COMPLETED &&
                        it.information.isComplete
            }

    /**
     * Any event other than HomeScreenCreatedEvent only sets the dispatched flag. For a creation
     * event, the loop handles events in order and waits on showMostRecentCompletedOrder, which
     * suspends until order history yields a value, before it handles later events.
     */
    suspend fun dispatchUiEvent(event: HomeEventBase) {
        if (event !is HomeScreenCreatedEvent) {
            hasDispatchedHomeEvent = true
            return
        }

        // The lambda parameter shadows the outer event, so inside the when it refers to each
        // MainScreenEvent.
        mainScreenBehaviour.getMainScreenEvents(event.freshRun, hasDispatchedHomeEvent).forEach { event ->
            when (event) {
                is InFlightOrderEvent -> _sideEffects.emit(SingleLiveEvent(GoToInFlightOrderEvent(event.order)))
                is GoToSerpEvent -> _sideEffects.emit(SingleLiveEvent(ShowSearchEvent))
                is ShowCookiesDialogEvent -> _sideEffects.emit(SingleLiveEvent(ShowCookiesEvent))
                is ShowLocateMeEvent -> attemptLoggingInWithSmartLock()
                is ShowValreNiaEvent -> showMostRecentCompletedOrder()
            }
        }

        // Set after the loop, so MainScreenBehaviour saw the earlier value during this call.
        // Because the flag lives in the companion object, it stays true for later view model
        // instances.
        hasDispatchedHomeEvent = true
    }

    /**
     * A missing password becomes an empty string rather than skipping the attempt, and the third
     * argument is always null.
     */
    private fun toPasswordLogin(credential: Credential): Credentials.PasswordLogin {
        val email = credential.id
        val password = credential.password ?: ""
        return Credentials.PasswordLogin(email, password, null)
    }

    /**
     * Runs at most once per process: smartLockLoginAttempted is set before launching and lives in
     * the companion object. It is skipped entirely when the session is already authenticated.
     */
    fun attemptLoggingInWithSmartLock() {
        if (!isAuthenticated() && !smartLockLoginAttempted) {
            smartLockLoginAttempted = true
            launch {
                simpleSmartLock.getCredentials().collect { credentialsResult ->
                    if (credentialsResult !is Result2.Success) {
                        // Non-success credential results are skipped, and collection continues
                        // with any later result.
                        return@collect
                    }

                    val credential = credentialsResult.value

                    // On success, view data is refreshed, so loginStateChanged turns true against
                    // the earlier baseline, and the login is logged. Invalid credentials are
                    // removed from Smart Lock so they are not offered again, and other results are
                    // ignored.
                    when (accountRepository.authenticate(toPasswordLogin(credential))) {
                        is LoginResult.Success -> {
                            updateLocationViewData()
                            authEventLogger.logEvent(AuthEventType.LOGIN_SUCCESS_NATIVE)
                        }

                        is LoginResult.InvalidCredentials -> {
                            simpleSmartLock.removeCredentials(credential)
                        }

                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * postValue lets this be called from a background thread.
     */
    fun emitIdleViewData() = viewData.postValue(HomeViewData(LocationQuery.IdleQuery, isLoginStateChanged()))

    /**
     * Posts the provider's latest location with the current login-state flag. When that location
     * equals lastLocationQuery, the stored instance is posted and the method returns early.
     */
    fun updateLocationViewData() {
        val location = getUserLastSearchLocationUseCase()
        lastLocationQuery?.let {
            if (location == it) {
                viewData.postValue(
                    HomeViewData(
                        location = it,
                        loginStateChanged = isLoginStateChanged()
                    )
                )
                return
            }
        }
        viewData.postValue(HomeViewData(location, isLoginStateChanged()))
    }

    // Used to update view data with location from geocode. Does not fallback to search
    fun onLocationReady(location: Location) {
        launch {
            // supervisorScope stops a failing async from cancelling the surrounding coroutine
            // directly, so the failure surfaces only through await.
            supervisorScope {
                val deferredPostCode = async(coroutineContexts.io) {
                    // POST_CODE reverse-geocodes off the main thread. GOOGLE_PLACES wraps the raw
                    // coordinates with two null fields and needs no lookup.
                    when (searchLocationType(sourceChecker)) {
                        AddressSource.POST_CODE -> {
                            toSearchLocation(location)
                        }
                        AddressSource.GOOGLE_PLACES -> {
                            LocationQuery.GooglePlacesLocation(location.latitude, location.longitude, null, null)
                        }
                    }
                }
                // Only NotFoundException is caught. Any other exception from await propagates out
                // of supervisorScope into the launched coroutine.
                try {
                    viewData.postValue(HomeViewData(deferredPostCode.await(), isLoginStateChanged()))
                } catch (e: LocationFinder.NotFoundException) {
                    // do not update view data
                }
            }
        }
    }

    /**
     * Each parameter replaces one accessor, the day counter, the order selection or the popup
     * check, and the defaults read straight off Order. getCustomerName trims and keeps the first
     * word, so " A B " gives "A".
     */
    suspend fun showMostRecentCompletedOrder(
        getOrderId: Order.() -> String = { orderId },
        getOrderCreatedAt: Order.() -> String = { information.orderTimestamp },
        getRestaurantId: Order.() -> String = { restaurantInfo.id },
        getRestaurantName: Order.() -> String = { restaurantInfo.name },
        getRestaurantLogoUrl: Order.() -> String? = { restaurantInfo.restaurantImages?.thumbnail?.uri },
        getCustomerName: Order.() -> String = { consumerInfo.name.trim().substringBefore(" ") },
        checkHowManyDaysPassedSinceOrderWasPlace: (String, Clock) -> Long = DaysSinceOrderCalculator::countDaysSince,
        getLatestCompletedOrder: (OrderHistoryResponse) -> Order = ::getLatestCompletedOrder,
        isBrazeInAppMessagePopupShown: () -> Boolean = { BrazeManager.isInAppPopupShown() },
    ) {
        // Transformations.map is lazy: this mapping runs only once the flow at the end of the
        // method observes it.
        val orderHistoryLiveData = Transformations.map(
            ordersRepository.getOrdersHistory(false)
        ) { ordersHistoryResult ->
            // Anything but a loaded history with a completed order ends up as a failure
            val latestOrder: Outcome<Order> = try {
                val orderResult = when (ordersHistoryResult) {
                    is Resource.Success -> success(getLatestCompletedOrder(ordersHistoryResult.data))
                    is Resource.Error -> ordersHistoryResult
                    Resource.Loading -> Resource.Loading
                }
                Outcome.Success(orderResult.getOrThrow() as Order)
            } catch (e: Throwable) {
                // Fatal throwables are rethrown and fail the mapping. Only non-fatal ones become
                // an Outcome.Failure.
                if (!isNonFatal(e)) {
                    throw e
                }
                Outcome.Failure(e)
            }

            // All three checks must pass: the order is inside the refund window measured with the
            // injected clock, its id differs from the one stored in preferences as already
            // handled, and no Braze in-app popup is showing.
            val safeOrder = latestOrder
                .filter { order ->
                    ValreNiaPolicy.isWithinRefundWindow(
                        getOrderCreatedAt(order),
                        checkHowManyDaysPassedSinceOrderWasPlace,
                        clock
                    )
                }.filter { order ->
                    ValreNiaPolicy.isDifferentOrder(
                        getOrderId(order),
                        previouslyHandledOrderId = preferences.recentOrderIdDeliveryTimeFeedbackForm
                    )
                }.filter {
                    !isBrazeInAppMessagePopupShown()
                }

            // A failure maps to null, so no side effect is emitted. A success builds the dialog
            // event, replacing a missing logo URL with an empty string and computing the days
            // again from the same timestamp and clock.
            when (safeOrder) {
                is Outcome.Failure -> {
                    safeOrder.exception
                    null
                }

                is Outcome.Success -> {
                    val order = safeOrder.value
                    SingleLiveEvent<HomeSideEffect>(
                        ShowValreNiaDialogEvent(
                            orderId = getOrderId(order),
                            restaurantId = getRestaurantId(order),
                            restaurantName = getRestaurantName(order),
                            restaurantLogoUrl = getRestaurantLogoUrl(order) ?: "",
                            customerName = getCustomerName(order),
                            daysSinceOrderPlaced = checkHowManyDaysPassedSinceOrderWasPlace(getOrderCreatedAt(order), clock)
                        )
                    )
                }
            }
        }

        // first() takes only the first mapped value and then stops observing. If the repository
        // first emits Loading, that value is null and no dialog is shown for this call.
        orderHistoryLiveData.asFlow().first()?.let { event -> _sideEffects.emit(event) }
    }

    // Updates the login state regardless of whether it has changed or not
    fun updateLoggedInState() {
        // After this, loginStateChanged reads false until authentication flips again.
        loggedInAtStart = isAuthenticated()
    }

    /**
     * Holds the same twelve dependencies as HomeViewModel and passes them in constructor order.
     */
    class HomeViewModelFactory(
        private val coroutineContexts: DispatcherProvider,
        private val locationFinder: LocationFinder,
        private val sourceChecker: SourceChecker,
        private val getUserLastSearchLocationUseCase: LocationProvider,
        private val authStateProvider: SessionProvider,
        private val ordersRepository: OrdersRepository,
        private val preferences: AppPreferences,
        private val clock: Clock,
        private val accountRepository: AccountRepository,
        private val authEventLogger: AuthEventLogger,
        private val simpleSmartLock: SimpleSmartLock,
        private val mainScreenBehaviour: MainScreenBehaviour
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds a HomeViewModel, so the unchecked cast holds only
         * when this factory is asked for that class.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return HomeViewModel(
                coroutineContexts,
                locationFinder,
                sourceChecker,
                getUserLastSearchLocationUseCase,
                authStateProvider,
                ordersRepository,
                preferences,
                clock,
                accountRepository,
                authEventLogger,
                simpleSmartLock,
                mainScreenBehaviour
            ) as T
        }
    }

    /**
     * The shown code never resets these flags, so they outlive any single view model, for example
     * when the screen is recreated.
     */
    companion object {
        private var smartLockLoginAttempted: Boolean = false

        private var hasDispatchedHomeEvent: Boolean = false
    }
}
