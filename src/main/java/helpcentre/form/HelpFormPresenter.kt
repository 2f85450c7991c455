/*
 * Mediates between the help-centre contact form view and its view model. Construction sets the
 * title, reads the launching bundle to choose order or general mode, wires the submit button and
 * subscribes to two view-model streams tied to the view's lifecycle. Order history results fill
 * the order dropdown, while form state changes drive the sending, success and error screens and
 * emit analytics events. A SupportRequest built by the view flows into sendRequestForm and is
 * handed to the view model's requests value, and its outcome comes back through uiState.
 */
package helpcentre.form

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import analytics.help.HelpCentreAnalytics
import app.auth.SessionProvider
import app.auth.toUserDetails
import app.basket.model.Order
import app.basket.model.OrderHistoryResponse
import app.crashlog.CrashReporter
import app.network.error.ApiError
import app.support.SupportRequest
import com.renvalio.helpcentre.model.articles.HelpQueryType
import com.renvalio.helpcentre.ui.form.HelpFormErrorCode
import orders.history.ErrorType
import resource.Resource
import java.net.HttpURLConnection
import java.time.ZonedDateTime

class HelpFormPresenter(
    private val view: HelpFormView,
    private val viewModel: HelpFormViewModel,
    viewLifecycleOwner: LifecycleOwner,
    title: String,
    private val arguments: Bundle?,
    private val helpCentreAnalytics: HelpCentreAnalytics,
    private val authStateProvider: SessionProvider,
    private val crashLogger: CrashReporter
) {

    /**
     * Extras are applied before the observers are attached, so the order mode and themes are
     * already in place before any orders or form state reach the view.
     */
    init {
        view.setTitle(title)
        applyIntentExtras(arguments)
        view.setSubmitClickListener(::sendRequestForm)
        viewModel.uiState.observe(viewLifecycleOwner, ::onUiStateChanged)
        viewModel.result.observe(viewLifecycleOwner, ::onOrdersResult)
    }

    /**
     * Falls back to an empty string and records a non-fatal exception when the session yields no
     * user details or no email; that empty string is then inserted into the confirmation text.
     */
    private fun getUserEmail(): String {
        val userEmail = authStateProvider.getAuthState().toUserDetails()?.userEmail
        if (userEmail == null) {
            crashLogger.recordException(IllegalStateException(("Email can't be recovered. TokenUserDetails is null (auth-api error).")))
            return ""
        }
        return userEmail
    }

    private fun applyIntentExtras(bundle: Bundle?) {
        val initialMessage = bundle?.getString("com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_MESSAGE")
        val queries = bundle?.getParcelableArrayList<HelpQueryType>("com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_QUERIES")
        if (queries.isNullOrEmpty()) {
            view.setOrderMode(false)
        } else {
            view.setOrderMode(true)
            view.setProblemThemes(queries.toList())
        }
        if (initialMessage != null) view.setInitialMessage(initialMessage)
    }

    private fun onOrdersResult(result: Resource<OrderHistoryResponse, out ErrorType>) {
        when (result.status) {
            Resource.Status.SUCCESS -> {
                // Keeps only orders whose status date is less than 60 days old: an order 59 days
                // old is kept and one 61 days old is dropped. A date that ZonedDateTime.parse
                // cannot read throws out of this observer.
                val orders: List<Order> = result.successValue.orders.filter {
                    ZonedDateTime.parse(it.statusInfo.date).isAfter(ZonedDateTime.now().minusDays(60))
                }
                view.setOrders(orders)
            }
            // Enable the send button to offer in any case the user the feature to
            // contact support through the form.
            Resource.Status.ERROR, Resource.Status.NO_CONNECTION -> {
                view.enableSubmit()
            }
            else -> { }
        }
    }

    private fun sendRequestForm(supportRequest: SupportRequest) {
        helpCentreAnalytics.logEvent(
            "/help",
            "engagement",
            "form_email_renvalio",
            "click_send_email_renvalio"
        )
        viewModel.requests.value = supportRequest
    }

    /**
     * Only a 400 response is mapped to a specific error screen, using the first error code in the
     * details, which may be null; any other status falls back to the generic snackbar.
     */
    private fun handleBadRequest(apiHttpError: ApiError.HttpError) {
        if (apiHttpError.code == HttpURLConnection.HTTP_BAD_REQUEST) {
            val error = apiHttpError.details?.errors?.firstOrNull()?.errorCode
            val errorCode = HelpFormErrorCode.findByErrorCode(error)
            view.showErrorState(errorCode, getUserEmail())
        } else {
            view.showSendError()
        }
    }

    private fun trackFormError(errorUiState: HelpFormUiState.ErrorState<*>) {
        helpCentreAnalytics.logEvent(
            "/help",
            "engagement",
            "form_email_renvalio",
            String.format(
                "form_error_%s",
                errorUiState.error
            )
        )
    }

    fun onUiStateChanged(uiState: HelpFormUiState<ApiError>) {
        when (uiState) {
            HelpFormUiState.LoadingState -> {
                view.showSending()
            }
            is HelpFormUiState.DoneState -> {
                helpCentreAnalytics.logEvent(
                    "/help",
                    "engagement",
                    "form_email_renvalio",
                    "form_sent"
                )
                view.showSuccessState(getUserEmail())
            }
            is HelpFormUiState.ErrorState<*> -> {
                trackFormError(uiState)
                when (uiState.error) {
                    is ApiError.HttpError -> handleBadRequest(uiState.error)
                    else -> view.showSendError()
                }
            }
        }
    }
}
