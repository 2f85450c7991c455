/*
 * Drives the account credit screen. It binds the views, sends entered paycodes to the view model,
 * and renders two streams: the paycode result and the credit history. onBalanceState and
 * onHistoryState both start by hiding the form, progress and network error panes and disabling
 * inputs. They then show only what the current Resource calls for. A successful paycode calls
 * refreshHistory, which reapplies the last paycode and, the first time only, adds a second history
 * observer that ignores errors. The displayed balance and whether that second observer exists are
 * the only mutable state kept here.
 */
package account.credit

import android.content.res.Resources
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account2.ApplyCreditScreenTracker
import app.account2.ApplyCreditViewed
import app.account2.CreditAlreadyUsed
import app.account2.CreditExpired
import app.account2.CreditInactive
import app.account2.CreditInvalid
import app.account2.CreditNetworkError
import app.account2.CreditNotFound
import app.account2.CreditSuccess
import app.account2.CreditUnknownError
import app.resource.Resource
import app.config.AppConfiguration
import app.consumer.CreditHistory
import app.consumer.CreditHistoryItem
import app.consumer.PaycodeResponse
import money.MoneyFormatter
import app.provider2.AccountCreditViewModel
import com.privomex.ui.view.JetEditText
import com.renvalio.account.BaseAccountFragment
import com.renvalio.account.R
import java.util.Currency
import network.errors.ApiError

/**
 * Every constructor parameter from the list adapter onward has a default. The adapter, currency
 * lookup, dialog and snackbar functions default to a new AccountCreditListAdapter and the
 * AccountCreditActions lambdas.
 */
public class AccountCreditView internal constructor(
    private val rootView: View,
    private val resources: Resources,
    private val appConfiguration: AppConfiguration,
    private val moneyFormatter: MoneyFormatter,
    private val viewLifecycleOwner: LifecycleOwner,
    private val viewModel: AccountCreditViewModel,
    private val baseAccountFragment: BaseAccountFragment,
    private val accountCreditTracker: ApplyCreditScreenTracker,
    private val accountCreditListAdapter: AccountCreditListAdapter = AccountCreditListAdapter(
            resources,
            moneyFormatter
    ),
    private val currencyRetriever: (String) -> String = { currencyCode ->
        Currency.getInstance(currencyCode)
                .symbol
    },
    private val showDialog: (BaseAccountFragment, FragmentManager, Int) -> Unit = AccountCreditActions.dialogShower,
    private val showSnackbar: (
        AccountCreditView,
        View,
        Int,
        Boolean
    ) -> Unit = AccountCreditActions.snackbarShower,
) {

    // Each view is looked up once at construction and reused for the life of this instance.
    private val historyList: RecyclerView = rootView.findViewById(R.id.list_history)
    private val paycodeEditText: JetEditText = rootView.findViewById(R.id.edittext_paycode)
    private val balanceText: TextView = rootView.findViewById(R.id.text_balance)
    private val applyPaycodeButton: Button = rootView.findViewById(R.id.button_apply_paycode)
    private val retryButton: Button = rootView.findViewById(R.id.error_pane_button_retry)
    private val historyHeader: ViewGroup = rootView.findViewById(R.id.list_header)
    private val formContainer: ViewGroup = rootView.findViewById(R.id.container_form)
    private val listContainer: ViewGroup = rootView.findViewById(R.id.container_list)
    private val progressContainer: View = rootView.findViewById(R.id.container_progress_read)
    private val networkErrorContainer: ViewGroup = rootView.findViewById(R.id.container_error_network)

    private val coordinatorLayout: CoordinatorLayout = rootView.findViewById(R.id.container_root)
    // Last value drawn by showBalance. showBalanceUpdated redraws this stored field rather than
    // reading anything from the paycode response.
    private var balance: Float = 0F
    // Guards refreshHistory so that the quiet history observer is added at most once per instance.
    private var quietHistoryObserved: Boolean = false

    init {
        applyPaycodeButton.setOnClickListener { submitPaycode() }
        // Re-evaluates the apply button after every edit, so the button is enabled only while the
        // field holds text.
        paycodeEditText.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateApplyButtonState()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
        // Only the IME Go action submits. Returning false for any other action leaves it to the
        // default handling.
        paycodeEditText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_GO -> {
                    submitPaycode()
                    true
                }
                else -> false
            }
        }

        val historyAmount = historyHeader.findViewById<TextView>(R.id.credit_history_amount)
        // Fills the header placeholder with the configured currency's symbol, e.g. currencyIsoCode
        // "EUR" yields the symbol from currencyRetriever.
        historyAmount.text = resources.getString(
                R.string.account_credit_history_balance,
                currencyRetriever(appConfiguration.currencyIsoCode)
        )

        historyList.layoutManager = LinearLayoutManager(rootView.context)
        historyList.adapter = accountCreditListAdapter

        // Registers the history observer that reports errors, either as a dialog or as the network
        // error pane.
        observeBalance()

        viewModel.paycodeResult.observe(viewLifecycleOwner, this::onBalanceState)

        // Tracked once per construction of this view.
        accountCreditTracker.track(ApplyCreditViewed)
    }

    private fun showPaycodeSuccessMessage() {
        showMessage(R.string.account_credit_paycode_success, false)
    }

    private fun showHistoryError() {
        showDialog(
                baseAccountFragment,
                baseAccountFragment.parentFragmentManager,
                R.string.account_credit_history_error_message
        )
    }

    private fun handleHistoryFailure(error: Resource.Error<*>) {
        // Retry is rebound here to reload history. showSessionErrorRetry rebinds it to resubmit
        // the paycode, so whichever failure came last decides what the button does.
        retryButton.setOnClickListener { retryHistoryLoad() }

        // A network failure shows the full error pane. Any other reason opens a dialog, and the
        // form stays hidden behind it.
        when (error.reason) {
            is ApiError.NetworkError -> {
                showNetworkError()
            }

            else -> {
                showHistoryError()
            }
        }
    }

    private fun showHistory(history: CreditHistory) {
        showForm()
        enableInputs()
        showBalance(history.balance)

        // An empty history hides only the list container. The form and balance stay visible.
        if (history.history.isEmpty()) {
            hideHistoryList()
        } else {
            showHistoryList(history.history)
        }
    }

    private fun retryHistoryLoad() {
        refreshHistory()
    }

    private fun refreshHistory() {
        // This re-applies the last paycode and adds a history observer that stays silent on
        // errors. That observer is registered only on the first call.
        viewModel.applyPaycode(viewModel.lastPaycode)
        // Without this flag, each successful paycode would add one more observer, and all of them
        // would handle every later history emission.
        if (!quietHistoryObserved) {
            quietHistoryObserved = true
            viewModel.history.observe(viewLifecycleOwner, this::onHistoryChangedQuietly)
        }
    }

    private fun updateApplyButtonState() {
        // TextUtils.isEmpty checks only length, so whitespace-only text still enables the button.
        applyPaycodeButton.isEnabled = !TextUtils.isEmpty(paycodeEditText.getText().toString())
    }

    private fun showBalance(balance: Float) {
        // Kept so that a later successful paycode can redraw the same figure.
        this.balance = balance
        val moneyString = moneyFormatter.format(balance, true)
        balanceText.text = moneyString.toString()
    }

    private fun hideForm() {
        formContainer.visibility = View.GONE
    }

    private fun showForm() {
        formContainer.visibility = View.VISIBLE
    }

    private fun hideHistoryList() {
        listContainer.visibility = View.GONE
    }

    private fun showHistoryList(list: List<CreditHistoryItem>) {
        accountCreditListAdapter.setItems(list)
        listContainer.visibility = View.VISIBLE
    }

    private fun showProgress() {
        progressContainer.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        progressContainer.visibility = View.GONE
    }

    private fun showNetworkError() {
        networkErrorContainer.visibility = View.VISIBLE
    }

    private fun hideNetworkError() {
        networkErrorContainer.visibility = View.GONE
    }

    private fun showPaycodeError(messageRes: Int) {
        val message = resources.getString(messageRes)
        // Shows the message inline on the field and moves focus there for correction.
        paycodeEditText.setError(message)
        paycodeEditText.requestFocus()
    }

    private fun showMessage(messageRes: Int, addRetry: Boolean) {
        showSnackbar(this, coordinatorLayout, messageRes, addRetry)
    }

    // Every emission resets the screen first. Loading shows only the spinner. Success leaves the
    // form hidden until a history Success arrives after refreshHistory. Each error path decides
    // for itself whether to show the form again.
    public fun onBalanceState(uiState: Resource<PaycodeResponse>) {
        hideForm()
        hideProgress()
        hideNetworkError()
        disableInputs()

        when (uiState) {
            is Resource.Loading -> showProgress()
            is Resource.Success -> showBalanceUpdated()
            is Resource.Error<*> -> handlePaycodeError(uiState)
        }
    }

    // With showError false, an Error state leaves every pane hidden and inputs disabled, with
    // nothing shown in their place.
    public fun onHistoryState(
        uiState: Resource<CreditHistory>,
        showError: Boolean = true
    ) {
        hideForm()
        hideProgress()
        hideNetworkError()
        disableInputs()

        when (uiState) {
            is Resource.Loading -> showProgress()
            is Resource.Success -> showHistory(uiState.data)
            is Resource.Error<*> -> {
                if (showError) {
                    handleHistoryFailure(uiState)
                }
            }
        }
    }

    // Only HttpError bodies are inspected. Codes are matched by substring in the listed order, so
    // a body containing both 40001 and 40002 is handled as 40001. A body with none of the listed
    // codes shows the invalid message.
    private fun handlePaycodeError(error: Resource.Error<*>) {
        val reason = error.reason
        if (reason is ApiError.HttpError) {
            showForm()
            enableInputs()
            val content = reason.errorBody
            when {
                content.contains("40001") -> {
                    // case 40001 processing error
                    showPaycodeProcessingError()
                }
                content.contains("40002") -> showPaycodeAlreadyUsed()
                content.contains("40003") -> {
                    // case 40003 inactive code
                    showPaycodeServerError()
                }
                content.contains("40004") -> showPaycodeExpired()
                else -> showPaycodeInvalid()
            }
        } else if (reason is ApiError.NetworkError) {
            // A network failure keeps the form hidden and shows the error pane, whose retry button
            // resubmits the paycode.
            showSessionErrorRetry()
        } else {
            showGenericError()
        }
    }

    private fun showPaycodeServerError() {
        // Tracked as CreditInactive, yet it shows the same server error text as the 40001 case.
        accountCreditTracker.track(CreditInactive)
        showPaycodeError(R.string.account_credit_paycode_server_error)
    }

    private fun showPaycodeAlreadyUsed() {
        accountCreditTracker.track(CreditAlreadyUsed)
        showPaycodeError(R.string.account_credit_paycode_already_used)
    }

    private fun showPaycodeProcessingError() {
        // Tracked as CreditNotFound while showing the shared server error string.
        accountCreditTracker.track(CreditNotFound)
        showPaycodeError(R.string.account_credit_paycode_server_error)
    }

    private fun showPaycodeExpired() {
        accountCreditTracker.track(CreditExpired)
        showPaycodeError(R.string.account_credit_paycode_expired)
    }

    private fun showPaycodeInvalid() {
        accountCreditTracker.track(CreditInvalid)
        showPaycodeError(R.string.account_credit_paycode_invalid)
    }

    private fun showSessionErrorRetry() {
        accountCreditTracker.track(CreditNetworkError)
        retryButton.setOnClickListener { submitPaycode() }
        showNetworkError()
    }

    private fun showGenericError() {
        accountCreditTracker.track(CreditUnknownError)
        showForm()
        enableInputs()
        // Passing true adds a snackbar Retry action that calls submitPaycode.
        showMessage(R.string.account_credit_paycode_server_error, true)
    }

    private fun showBalanceUpdated() {
        accountCreditTracker.track(CreditSuccess)
        // Redraws the stored balance. A new figure appears only once the history refresh below
        // delivers a Success.
        showBalance(balance)
        showPaycodeSuccessMessage()

        refreshHistory()
    }

    private fun disableInputs() {
        paycodeEditText.isEnabled = false
        applyPaycodeButton.isEnabled = false
    }

    private fun enableInputs() {
        paycodeEditText.isEnabled = true
        // Button state follows the field text, the same way updateApplyButtonState sets it,
        // instead of being forced on.
        applyPaycodeButton.isEnabled = !TextUtils.isEmpty(paycodeEditText.getText().toString())
    }

    public fun submitPaycode() {
        // Only writes the raw text to paycodeInput. The IME Go action can reach this with an empty
        // field, since only the button is gated on text.
        viewModel.paycodeInput.value = paycodeEditText.getText().toString()
    }

    private fun observeBalance() {
        viewModel.history.observe(viewLifecycleOwner, this::onHistoryChanged)
    }

    // Used by the observer registered in init, so history errors are shown to the user.
    public fun onHistoryChanged(uiState: Resource<CreditHistory>) {
        onHistoryState(uiState = uiState)
    }

    // Used by the observer added in refreshHistory. Once that observer exists, both observers run
    // for each history emission, and each one resets the screen.
    public fun onHistoryChangedQuietly(uiState: Resource<CreditHistory>) {
        onHistoryState(uiState = uiState, showError = false)
    }
}
