/*
 * Drives a help-centre screen. It loads help articles and the signed-in user's order history,
 * picks one order, and requests a customisation for that order, publishing each result through its
 * own LiveData holder. loadHelpCentre is the entry point. Depending on login flags, it either
 * marks the screen offline or goes through checkLoginState and clearOrderFilter to trigger the
 * switchMap-backed order fetch. The observer of that fetch selects an order and then calls
 * requestOrderHelp. Customisation, order outcome and sections feed the content stream, while
 * items, view state and customisation feed combinedState. The observer registered in init is
 * removed in onCleared.
 */
package app.presentation.view

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.basket.model.Order
import app.basket.model.OrderHistoryResponse
import app.basket.model.OrderStatus
import app.brand.signup.OrdersRepository
import app.help.network.GarleRenApiService
import app.helpcentre.presenter.HelpCentreContract
import app.helpcentre.view.HelpCentreNavigator
import app.helpcentre2.HelpItemsFactory
import app.helpcentre3.Customisation
import app.helpcentre3.StepResponse
import app.helpcentre4.HelpCentreItem
import app.helpcentre7.HelpCentreListener
import app.livedata.combine3
import app.livedata.zip3
import app.order2.OrderResult
import app.helpcentre.error.ArticleError
import com.renvalio.experiment.fullstack.HelpcentreGuidingAutomationTopExperiment
import com.renvalio.experiment.fullstack.HelpcentreGuidingAutomationTopExperiment.HelpcentreVariant
import com.renvalio.helpcentre.model.OrderStatusFormatter
import com.renvalio.helpcentre.model.OrderWrapper
import helpcentre.content.Section
import kotlinx.coroutines.launch
import orders.history.ErrorType
import repository.ArticleRepository
import resource.Resource
import app.result.EitherFactory
import app.result.Result2

internal class HelpCentreLegacyViewModel constructor(
    private val resources: Resources,
    private val articleRepository: ArticleRepository,
    private val helpCentreConfiguration: HelpCentreContract,
    private val nuggetResolver: HelpItemsFactory,
    private val garleRenApiService: GarleRenApiService,
    private val ordersRepository: OrdersRepository,
    private val orderWrapperResourceProvider: OrderStatusFormatter,
    private val helpGuidingAutomationTopFeature: HelpcentreGuidingAutomationTopExperiment,
) : ViewModel(), HelpCentreListener, HelpCentreNavigator {

    /**
     * Holds the switchMap result created in init, so onCleared can detach the forever observer;
     * because init always sets it, the !! there cannot fail.
     */
    private var ordersSource: LiveData<Resource<OrderHistoryResponse, ErrorType>>? = null

    /**
     * The orders observer overwrites this with the id of the order it actually selected, or null
     * when the history is empty. An error result leaves it unchanged.
     */
    var orderId: String? = null

    /**
     * Sent as helpSessionId with customisation requests. It is cleared once a customisation
     * arrives through openSupportChat or navigateToArticle.
     */
    private var secondaryId: String? = null

    private val viewState = MutableLiveData<OrderResult>()
    private val customisation = MutableLiveData<Customisation>()
    private val nuggetsResult = MutableLiveData<Resource<List<HelpCentreItem>, ArticleError>>()
    private val orderOutcome = MutableLiveData<Result2<ErrorType, Order>>()
    private val sections = MutableLiveData<List<Section>>()
    /**
     * Its value is never read. Setting it, even to null, only retriggers the switchMap order
     * fetch. It starts with no value, so no orders load until clearOrderFilter runs.
     */
    private val orderFilter = MutableLiveData<String?>()

    val combinedState = zip3(nuggetsResult, viewState, customisation)

    /**
     * HelpCentreContent::Success is the combining function, and the receiver and the two arguments
     * follow its constructor order: customisation, order, sections.
     */
    val content: LiveData<HelpCentreContent> = customisation.combine3(
        orderOutcome,
        sections,
        HelpCentreContent::Success,
    )

    var texts: Map<String, StepResponse> = emptyMap()
        private set

    private fun Order.toOrderWrapper(): OrderWrapper = OrderWrapper.fromOrder(this, resources, orderWrapperResourceProvider)

    /**
     * viewState is set synchronously, so this must run on the main thread, while orderOutcome is
     * posted and lands later. Every non-null result, including statuses ignored below, ends with
     * requestOrderHelp.
     */
    private val ordersObserver = Observer<Resource<OrderHistoryResponse, ErrorType>> { orderResult ->
        when {
            orderResult == null -> {
                orderOutcome.value = EitherFactory.failure(ErrorType.ERROR_LOADING_ORDER_DETAILS)
                viewState.value = OrderResult.error()
            }

            else -> {
                when (orderResult.status) {
                    Resource.Status.SUCCESS -> {
                        val orders = (orderResult as Resource.Success).data.orders
                        if (orders.isNotEmpty()) {
                            // Use the provided orderId, or otherwise the first order
                            val selectedOrder = orders.firstOrNull { it.orderId == orderId } ?: orders[0]
                            val orderWrapper = selectedOrder.toOrderWrapper()
                            viewState.value = OrderResult.success(
                                nuggetResolver.buildOrderItems(orderWrapper),
                            )
                            orderOutcome.postValue(EitherFactory.success(selectedOrder))
                            orderId = selectedOrder.orderId
                            // This must be set before the requestOrderHelp call at the end,
                            // because that call reads the order id from helpCentreConfiguration.
                            helpCentreConfiguration.order = orderWrapper
                        } else {
                            orderOutcome.postValue(EitherFactory.failure(ErrorType.NO_ORDER_HISTORY))
                            viewState.value = OrderResult.success(nuggetResolver.buildOrderItems(null))
                            orderId = null
                            helpCentreConfiguration.order = null
                        }
                    }

                    // Unlike the empty-history case, orderId and the configured order keep their
                    // previous values here.
                    Resource.Status.ERROR, Resource.Status.NO_CONNECTION -> {
                        orderOutcome.postValue(EitherFactory.failure(ErrorType.ERROR_LOADING_ORDER_DETAILS))
                        viewState.value = OrderResult.success(nuggetResolver.buildOrderItems(null))
                    }

                    else -> {
                        // ignore
                    }
                }
                requestOrderHelp()
            }
        }
    }

    init {
        observeOrderFilter()
    }

    private fun observeOrderFilter() {
        // observeForever is needed because a ViewModel has no lifecycle owner. The filter value is
        // ignored, and each emission fetches fresh history.
        ordersSource = orderFilter.switchMap { ordersRepository.getOrdersHistory(showLoading = false) }
        ordersSource!!.observeForever(ordersObserver)
    }

    fun clearOrderFilter() {
        orderFilter.value = null
    }

    /**
     * Returns a list of Help Topics
     */
    fun getArticleNuggets(): List<HelpCentreItem> {
        return nuggetResolver.buildGuestItems()
    }

    /**
     * Posts the contact model and the full item list, and drops the help session id so that later
     * requests omit it.
     */
    override fun openSupportChat() {
        customisation.postValue(helpCentreConfiguration.contactModel)
        nuggetsResult.postValue(Resource.success(nuggetResolver.buildItems()))
        secondaryId = null
    }

    /**
     * Completed or delivered orders use the experiment's variant; all other statuses use the control variant.
     */
    fun variantForStatus(orderStatus: OrderStatus): HelpcentreVariant = when (orderStatus) {
        OrderStatus.ASSUMED_COMPLETED,
        OrderStatus.COMPLETED,
        OrderStatus.DELIVERED,
        -> helpGuidingAutomationTopFeature.resolveVariant()
        else -> HelpcentreVariant.CONTROL
    }

    fun loadHelpCentre(
        orderId: String? = null,
        secondaryId: String? = null,
    ) {
        // onClose and reloadHelpCentre call this without arguments, which clears both ids, so the
        // observer then falls back to the first order.
        this.orderId = orderId
        this.secondaryId = secondaryId
        // Article loading starts first and runs independently of the login branch below.
        loadArticles()
        when {
            helpCentreConfiguration.isAccountLoggedIn -> {
                checkLoginState()
            }

            else -> {
                viewState.value = OrderResult.noConnection()
                orderOutcome.value = EitherFactory.failure(ErrorType.NO_INTERNET)
                // Keeps an existing customisation instead of overwriting it with the contact
                // model.
                if (customisation.value == null) {
                    customisation.value = helpCentreConfiguration.contactModel
                }
            }
        }
    }

    /**
     * Loads the help articles and their categories from the repository
     */
    fun loadArticles() {
        // viewModelScope runs on the main dispatcher, which is why sections can be assigned
        // directly.
        viewModelScope.launch {
            val articleList = articleRepository.getArticleList()
            // Categories are fetched only when at least one article exists; otherwise sections are
            // emptied and an article-loading error is reported.
            if (articleList.isEmpty()) {
                sections.value = emptyList()
                nuggetsResult.postValue(Resource.error(ArticleError.ERROR_LOADING_ARTICLES))
            } else {
                sections.value = articleRepository.getCategories()
                nuggetsResult.postValue(Resource.success(nuggetResolver.buildItems()))
            }
        }
    }

    fun requestOrderHelp() {
        when {
            // When contact is allowed, the answer arrives later through this object's listener
            // callbacks; otherwise the contact model is used immediately.
            helpCentreConfiguration.isContactAllowed -> {
                garleRenApiService.requestCustomisation(
                    orderId = helpCentreConfiguration.order?.orderId,
                    helpSessionId = secondaryId,
                    shouldSave = false,
                    source = "HelpCentre",
                    customisationListener = this,
                )
            }

            else -> {
                customisation.postValue(helpCentreConfiguration.contactModel)
            }
        }
    }

    override fun onClose() {
        loadHelpCentre()
    }

    fun reloadHelpCentre() = loadHelpCentre()

    fun checkLoginState() {
        when {
            // Logged-in users go through the order fetch, whose observer calls requestOrderHelp.
            // Others request it here and get no order items and a not-logged-in failure.
            helpCentreConfiguration.isLoggedIn -> {
                viewState.value = OrderResult.loading()
                clearOrderFilter()
            }

            else -> {
                requestOrderHelp()
                viewState.value = OrderResult.success(nuggetResolver.buildOrderItems(null))
                orderOutcome.value = EitherFactory.failure(ErrorType.NOT_LOGGED_IN_ORDER_DETAILS)
            }
        }
    }

    override fun navigateToArticle(customisation: Customisation) {
        // Stores the modal texts behind the read-only texts property. The parameter shadows the
        // field, so this.customisation is the LiveData.
        texts = customisation.personalisation.modals
        this.customisation.postValue(customisation)
        nuggetsResult.postValue(Resource.success(nuggetResolver.buildItems()))
        secondaryId = null
    }

    override fun onCleared() {
        super.onCleared()
        // Detaches the observer added in observeOrderFilter. Without this, the forever observer,
        // which captures this view model, would stay registered.
        ordersSource!!.removeObserver(ordersObserver)
    }

    override fun onDismiss() = Unit
}
